package com.google.android.gms.gcm;

/**
 * Stand-in for Play services' GcmNetworkManager (not the real library: play-services-gcm is not
 * served). Only the results a GcmTaskService returns from onRunTask; the scheduling side is not
 * called by the app.
 */
public class GcmNetworkManager {

	/** The task is done. */
	public static final int RESULT_SUCCESS = 0;
	/** The task could not run now and is to be run again later. */
	public static final int RESULT_RESCHEDULE = 1;
	/** The task failed and is not run again. */
	public static final int RESULT_FAILURE = 2;

	private GcmNetworkManager() {
	}
}
