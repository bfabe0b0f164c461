/*
 * Declares one callback that hands a BaseAdapter to its implementer.
 */
package com.calrevel.ui.view;

import android.widget.BaseAdapter;

public interface LastViewAdapterListener {

    public abstract void onLastViewDisplayed(BaseAdapter adapter);
}
