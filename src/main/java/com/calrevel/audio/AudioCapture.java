package com.calrevel.audio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

/**
 * Records 16-bit mono PCM from the microphone. On each periodic position update it hands the
 * latest samples to the listener as floats. Start and stop go through tunerHandler so they run on
 * TunerThread.
 */
public class AudioCapture implements AudioRecord.OnRecordPositionUpdateListener, Handler.Callback
{

	private static final String LOG_TAG = "AudioRecorder";
	public static final int MSG_INIT = 13;
	public static final int MSG_START = 14;
	public static final int MSG_STOP = 15;
	public int sampleRate = 8000;

	public short[] buffer;

	private int minBufferSize;
	AudioRecord recorder;

	Thread thread;

	public Handler tunerHandler;
	HandlerThread tunerHandlerThread;

	Listener listener;

	public interface Listener
	{
		void onAudioCaptureFailed();
		void onMicDataDumped(float[] rawData);
	}

	public AudioCapture()
	{
		this(8000);
	}

	public AudioCapture(int sampleRate)
	{
		this.sampleRate = sampleRate;
		minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_IN_MONO,
		 AudioFormat.ENCODING_PCM_16BIT);

		Log.e(LOG_TAG, "minBufferSize " + minBufferSize);
		// The buffer holds minBufferSize shorts, and dump reads that many samples on each call.
		buffer = new short[minBufferSize];
		tunerHandlerThread = new HandlerThread("TunerThread");
		tunerHandlerThread.start();

		tunerHandler = new Handler(tunerHandlerThread.getLooper(), this);

		tunerHandler.sendEmptyMessage(MSG_INIT);
	}

	private void initRecorder()
	{
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
		 AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
		// One notification every sampleRate/25 frames, so 25 per second. At 8000 Hz that is every
		// 320 frames, or 40 ms.
		recorder.setPositionNotificationPeriod(sampleRate / 25);
		// No handler is given, so callbacks use the looper of the thread that built the recorder.
		// That is TunerThread when capture is started through MSG_START.
		recorder.setRecordPositionUpdateListener(this);
	}

	private static float[] shortToFloats(short[] a)
	{
		float[] result = new float[a.length];
		for (int i = 0; i < a.length; i++)
		{
			// Maps samples to about -1..1: 32767 gives 1.0 and -32768 gives about -1.00003.
			result[i] = a[i] / (float) Short.MAX_VALUE;
		}
		return result;
	}

	public void dump()
	{
		Log.d("audioCapture", "dump");

		recorder.read(buffer, 0, minBufferSize);
		final float[] monoAmplitude = shortToFloats(buffer);
		if (listener != null)
		{
			listener.onMicDataDumped(monoAmplitude);
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case MSG_INIT:
				Log.i("AudioCapture.java", "handlMessage INIT");
				break;
			case MSG_START:
				startCapture();
				break;
			case MSG_STOP:
				stopCapture();
		}
		// Returning false lets Handler.handleMessage run as well, and its default does nothing.
		return false;
	}

	public boolean isMicrophoneAvailable(Context context)
	{
		PackageManager manager = context.getPackageManager();
		return manager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
	}

	public boolean isRecording()
	{
		return recorder != null && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
	}

	@Override
	public void onMarkerReached(AudioRecord recorder)
	{
	}

	/**
	 * Called on the listener to notify it that the previously set period has been reached by the AudioRecord head.
	 */
	@Override
	public void onPeriodicNotification(AudioRecord recorder)
	{
		Log.e("AudioCapture.java", "onPeriodicNotification");
		Log.i("AudioCapture.java", "OnRecordPositionUpdateListener on thread: " + Thread.currentThread().getName());
		dump();
	}

	public void setListener(Listener listener)
	{
		this.listener = listener;
	}

	public void startCapture()
	{
		// Starting while already recording does nothing.
		if (!isRecording())
		{
			try
			{
				initRecorder();
				recorder.startRecording();
			}
			catch (IllegalStateException e)
			{
				// startRecording throws IllegalStateException when the recorder did not
				// initialise. The listener is told before the failure is logged.
				if (recorder != null)
				{
					recorder.release();
					recorder = null;
				}
				if (listener != null)
				{
					listener.onAudioCaptureFailed();
				}
				Log.e(LOG_TAG, "startCapture Failed", e);
			}
		}
	}

	public void stopCapture()
	{
		if (recorder != null)
		{
			// The listener is cleared first so no periodic dump reaches a recorder that is being
			// stopped or released. The null reset makes a repeated call a no-op.
			recorder.setRecordPositionUpdateListener(null);
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}
}
