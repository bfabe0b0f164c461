/*
 * Keeps scanning, connecting, guitar and frets as shared state for the process's single instance.
 * Scan and guitar callbacks are posted to the main looper before they touch that state, and each
 * checks that it still belongs to the current scan or guitar, so late callbacks are dropped. The
 * required order is: check isBleAvailable, turn Bluetooth on, then startScanning, because
 * startScanning uses the default adapter without a null check. showNotes may be called at any
 * time; its frets are kept and sent to a guitar that connects later.
 */
package com.calrevel.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.BleEvent;
import com.calrevel.model.GuitarNote;
import com.optek.fretlight.sdk.FretlightGuitar;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's link to a Fretlight guitar: the Bluetooth state (posted as BleEvent), a scan for a
 * guitar, which is connected as soon as it is found, and the notes it lights. One per process;
 * listeners hear of what happens on their own on the main thread.
 */
public class FretlightManager {

	public interface FretlightListener {
		void onGuitarFound(FretlightGuitar guitar);

		void onGuitarConnected(FretlightGuitar guitar);

		void onConnectionChanged();
	}

	/**
	 * enableBluetooth passes this request code to startActivityForResult, so the calling
	 * activity's onActivityResult receives it.
	 */
	static final int REQUEST_ENABLE_BLUETOOTH = 7001;
	/** A scan that finds no guitar stops after this long. */
	static final long SCAN_PERIOD = 10000;

	/**
	 * getInstance creates this lazily under the class lock and never replaces it.
	 */
	private static FretlightManager instance;

	final Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds listeners in the order they were added, with no duplicates; each notification loop
	 * iterates over a copy, so a listener may add or remove itself while it is being notified.
	 */
	final List<FretlightListener> listeners = new ArrayList<>();

	boolean scanning;
	boolean connecting;
	FretlightGuitar guitar;
	/** The notes last shown, lit again when a guitar connects. */
	int[] frets;

	public static synchronized FretlightManager getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used, and only as its application context.
			instance = new FretlightManager(context.getApplicationContext());
		}
		return instance;
	}

	FretlightManager(Context context) {
		this.context = context;
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// ERROR is the fallback when the extra is missing. Like TURNING_ON or OFF, any
				// state other than ON clears scanning and cancels the timeout, and every state is
				// posted.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				if (state != BluetoothAdapter.STATE_ON) {
					scanning = false;
					handler.removeCallbacks(scanTimeout);
				}
				BusProvider.getInstance().post(new BleEvent(state));
			}
		}, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	/** Bluetooth LE needs Android 4.3 and a device that has it. */
	public static boolean isBleAvailable(Activity activity) {
		// Each check runs only if the one before it passed; a device that reports the feature but
		// has no adapter still gives false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
				&& activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
				&& BluetoothAdapter.getDefaultAdapter() != null;
	}

	public boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/** Asks the user to turn Bluetooth on; the new state comes back as a BleEvent. */
	public void enableBluetooth(Activity activity) {
		activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
	}

	public void addListener(FretlightListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(FretlightListener listener) {
		listeners.remove(listener);
	}

	public boolean isScanning() {
		return scanning;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public boolean isConnected() {
		return guitar != null && guitar.isConnected();
	}

	public void startScanning() {
		// scanning takes startLeScan's result, so when the platform refuses the scan, no timeout
		// is posted and isScanning stays false.
		scanning = BluetoothAdapter.getDefaultAdapter().startLeScan(scanCallback);
		if (scanning) {
			handler.postDelayed(scanTimeout, SCAN_PERIOD);
		}
	}

	public void stopScanning() {
		// Removing the timeout first keeps a pending timeout from notifying listeners after a
		// manual stop; removeCallbacks also clears every timeout posted by repeated startScanning
		// calls.
		handler.removeCallbacks(scanTimeout);
		scanning = false;
		BluetoothAdapter.getDefaultAdapter().stopLeScan(scanCallback);
	}

	public void disconnect() {
		if (guitar != null) {
			guitar.disconnect();
			// Once guitar is cleared, a later onDisconnected for the old guitar fails the identity
			// check, so listeners are not told of a disconnect the caller asked for.
			guitar = null;
		}
		connecting = false;
	}

	public void cancelConnection() {
		disconnect();
	}

	/** Lights the notes on the connected guitar, one per string; muted strings (fret -1) stay dark. */
	public void showNotes(List<GuitarNote> notes) {
		// There are six strings, all dark at first. A note whose string index is outside 0 to 5 is
		// ignored, and a later note on the same string overwrites an earlier one. Example: notes
		// (string 0, fret 3) and (string 5, fret 0) give {3, -1, -1, -1, -1, 0}.
		frets = new int[] {-1, -1, -1, -1, -1, -1};
		for (GuitarNote note : notes) {
			if (note.getString() >= 0 && note.getString() < frets.length) {
				frets[note.getString()] = note.getFret();
			}
		}
		// When no guitar is connected, frets is still kept, and onConnected lights it later.
		if (isConnected()) {
			guitar.light(frets);
		}
	}

	private final Runnable scanTimeout = new Runnable() {
		@Override
		public void run() {
			stopScanning();
			for (FretlightListener listener : new ArrayList<>(listeners)) {
				listener.onConnectionChanged();
			}
		}
	};

	private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
			// The scan callback may arrive off the main thread, so only the device check happens
			// here and everything that touches state is posted.
			if (!FretlightGuitar.isGuitar(device)) {
				return;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Several advertisements can be queued before the scan stops. The first
					// runnable clears scanning, so later ones return here and only one guitar is
					// created per scan.
					if (!scanning) {
						return;
					}
					stopScanning();
					guitar = new FretlightGuitar(device);
					// connecting stays true until onConnected or onDisconnected arrives for this
					// guitar, or until disconnect is called.
					connecting = true;
					for (FretlightListener listener : new ArrayList<>(listeners)) {
						listener.onGuitarFound(guitar);
					}
					guitar.connect(context, guitarListener);
				}
			});
		}
	};

	private final FretlightGuitar.Listener guitarListener = new FretlightGuitar.Listener() {
		@Override
		public void onConnected(final FretlightGuitar connected) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A callback from a guitar that has since been replaced, or dropped by
					// disconnect, is ignored.
					if (connected != guitar) {
						return;
					}
					connecting = false;
					// frets is null only until the first showNotes call.
					if (frets != null) {
						guitar.light(frets);
					}
					for (FretlightListener listener : new ArrayList<>(listeners)) {
						listener.onGuitarConnected(guitar);
					}
				}
			});
		}

		@Override
		public void onDisconnected(final FretlightGuitar lost) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (lost != guitar) {
						return;
					}
					guitar = null;
					connecting = false;
					for (FretlightListener listener : new ArrayList<>(listeners)) {
						listener.onConnectionChanged();
					}
				}
			});
		}
	};
}
