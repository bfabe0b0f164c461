/*
 * Delivers delayed timeouts to the score engine on the main thread. scheduleTask queues a one-shot
 * task on a background Timer. When the task fires and the static mStillRunning flag, shared by
 * every instance, is set, it posts a call to onTimeout with the pointer value read at that moment
 * rather than when the task was scheduled. emptyQueue drops pending tasks by replacing the timer.
 */
package com.calrevel.utils;

import android.os.Handler;
import android.os.Looper;

import com.calrevel.ui.score.ScoreEngine;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("javadoc")
public class EventTimer {

    public static boolean mStillRunning = true;

	Timer mTimer = null;
	int mPointer;

	Handler uiHandler;

	// Implemented by the score engine (ScoreEngine); called on the main thread when a scheduled task fires.
	public int onTimeout(int inPtr) { return ScoreEngine.onTimeout(this, inPtr); }

	EventTimer() {
		mTimer = new Timer();
        uiHandler = new Handler(Looper.getMainLooper());
	}

	public void emptyQueue(){
		if (mTimer != null) {
			// A cancelled Timer rejects new tasks, so a fresh one is created; runnables already
			// posted to the main handler still run.
			mTimer.cancel();
            mTimer.purge();
			mTimer = new Timer();
		}
	}

	public int getPointer() {
		return mPointer;
	}

	public void scheduleTask(int delay) {
		EventTimerTask eventTimerTask = new EventTimerTask(this);
		if (mTimer != null) {
            try {
                // The IllegalStateException thrown by a cancelled timer is swallowed, so that task
                // is silently dropped.
                mTimer.schedule(eventTimerTask, delay);
            } catch (IllegalStateException ignored) {}
		}
	}

	public void setPointer(int inPtr) {
		mPointer = inPtr;
	}

	class EventTimerTask extends TimerTask {
	    final EventTimer eventTimer;

        EventTimerTask(EventTimer timer) {
            this.eventTimer = timer;
        }

        public void run() {
			if (mStillRunning) {
                uiHandler.post(new Runnable() {
                    public void run() {
                        EventTimerTask.this.eventTimer.onTimeout(
                                EventTimerTask.this.eventTimer.mPointer);
                    }
                });

			}
        }
    }

}
