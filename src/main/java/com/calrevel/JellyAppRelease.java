/*
 * Installs LeakCanary after the base startup and keeps its watcher in refWatcher.
 */
package com.calrevel;

import com.squareup.leakcanary.LeakCanary;

public class JellyAppRelease extends JellyApp {

    @Override
    public void onCreate() {
        super.onCreate();
        refWatcher = LeakCanary.install(this);
    }
}
