package com.calrevel.audio;

import android.util.Log;

/**
 * Passes each captured frame to native process, and relays recognised notes and capture failures
 * to its listener. The native side is PitchDetector, the stand-in for libJellyscorepp's tuner.
 */
public class Tuner implements AudioCapture.Listener
{
	AudioCapture audioCapture;
	TunerListener listener;
	Thread thread;
	boolean isActive;

	public interface TunerListener
	{
		void onNoteRecognized(String noteRecognized, int microOffset);
		void onTunerError();
	}

	public Tuner()
	{
		audioCapture = new AudioCapture(8000);
		audioCapture.setListener(this);
		// Native setup runs only after the capture listener is attached.
		enable();
	}

	/**
	 * The error value is handed on as the listener's microOffset.
	 */
	public void callback(String note, int error)
	{
		Log.i("Tuner.java",
		 "OnRecordPositionUpdateListener on thread: " + Thread.currentThread().getName() + " note " + note);
		Log.e("TUNER EN JAVA", note + " error : " + error);
		if (listener != null)
		{
			listener.onNoteRecognized(note, error);
		}
	}

	private void enable() { PitchDetector.enable(this); }

	public boolean isActive()
	{
		return isActive;
	}

	@Override
	public void onAudioCaptureFailed()
	{
		isActive = false;
		if (listener != null)
		{
			listener.onTunerError();
		}
	}

	@Override
	public void onMicDataDumped(float[] rawData)
	{
		process(rawData);
	}

	private void process(float[] data) { PitchDetector.process(this, data); }

	private void releaseJni() { PitchDetector.release(this); }

	/**
	 * After this call audioCapture is null, so start() does nothing and stop() must not be called.
	 * The capture stops on TunerThread, after any start queued there and never during a read.
	 */
	public void release()
	{
		audioCapture.tunerHandler.sendEmptyMessage(AudioCapture.MSG_STOP);
		audioCapture.setListener(null);
		audioCapture = null;
		releaseJni();
	}

	public void setListener(TunerListener listener)
	{
		this.listener = listener;
	}

	public void start()
	{
		if (audioCapture != null)
		{
			audioCapture.tunerHandler.sendEmptyMessage(AudioCapture.MSG_START);
			// isActive turns true as soon as the request is queued. A later capture failure resets
			// it through onAudioCaptureFailed.
			isActive = true;
		}
	}

	public void stop()
	{
		audioCapture.tunerHandler.sendEmptyMessage(AudioCapture.MSG_STOP);
		isActive = false;
	}
}
