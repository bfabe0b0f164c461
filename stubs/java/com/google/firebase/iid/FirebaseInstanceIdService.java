/*
 * A stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService, not the library
 * itself: a started INSTANCE_ID_EVENT intent (a new token) calls onTokenRefresh on a worker
 * thread, as the library does.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

	static final String ACTION = "com.google.firebase.INSTANCE_ID_EVENT";

	public void onTokenRefresh() {
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (intent != null && ACTION.equals(intent.getAction())) {
					onTokenRefresh();
				}
				stopSelf(startId);
			}
		}, "FirebaseInstanceId").start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
