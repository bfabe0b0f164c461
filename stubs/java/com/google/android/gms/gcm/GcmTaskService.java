package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for Play services' GcmTaskService (not the real library: play-services-gcm is not
 * served). The task is delivered as a started service with the action ACTION_TASK_READY, the
 * extra "tag" and the Bundle extra "extras"; it runs onRunTask on a worker thread and stops the
 * service when the task returns. Nothing schedules tasks here: a result of RESULT_RESCHEDULE is
 * only logged.
 */
public abstract class GcmTaskService extends Service {

	public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
	static final String TAG = "GcmTaskService";

	public abstract int onRunTask(TaskParams params);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final TaskParams params = new TaskParams(intent.getStringExtra("tag"), intent.getBundleExtra("extras"));
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result = onRunTask(params);
				Log.i(TAG, "task " + params.getTag() + " ended with " + result);
				stopSelf(startId);
			}
		}, TAG).start();
		return START_NOT_STICKY;
	}
}
