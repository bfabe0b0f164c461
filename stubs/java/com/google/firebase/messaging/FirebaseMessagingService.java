/*
 * A stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService
 * (firebase-messaging is not served at a version this app fits), not the library itself. A push
 * arrives as a started MESSAGING_EVENT intent whose extras are the message; it is handed to
 * onMessageReceived on a worker thread, as the library does, and the service stops when no push
 * is left.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

	static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public void onMessageReceived(RemoteMessage message) {
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				if (intent != null && ACTION.equals(intent.getAction()) && intent.getExtras() != null) {
					onMessageReceived(new RemoteMessage(intent.getExtras()));
				}
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		worker.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
