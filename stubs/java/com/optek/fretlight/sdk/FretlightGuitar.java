package com.optek.fretlight.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/**
 * Stand-in for the Fretlight guitar of the Fretlight SDK (com.optek.fretlight.sdk, a vendor SDK
 * that no registry serves), not the real library. A Fretlight guitar is a Bluetooth LE device with
 * a light under each position (the open string and 21 frets) of each of its six strings. This one
 * knows the guitar by its advertised name, connects through GATT and writes the lights, one bit
 * per string and position, lowest string first, to the first characteristic of the guitar that
 * takes writes.
 */
public class FretlightGuitar {

	public interface Listener {
		void onConnected(FretlightGuitar guitar);

		void onDisconnected(FretlightGuitar guitar);
	}

	static final String NAME_PREFIX = "Fretlight";
	static final int STRINGS = 6;
	static final int POSITIONS = 22;

	final BluetoothDevice device;
	BluetoothGatt gatt;
	BluetoothGattCharacteristic lights;
	boolean connected;

	public FretlightGuitar(BluetoothDevice device) {
		this.device = device;
	}

	public static boolean isGuitar(BluetoothDevice device) {
		String name = device.getName();
		return name != null && name.startsWith(NAME_PREFIX);
	}

	/** The listener hears on a Bluetooth thread once the guitar can take lights, and when it is lost. */
	public void connect(Context context, final Listener listener) {
		gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					gatt.discoverServices();
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					connected = false;
					gatt.close();
					listener.onDisconnected(FretlightGuitar.this);
				}
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				for (BluetoothGattService service : gatt.getServices()) {
					for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
						int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
						if (lights == null && (characteristic.getProperties() & write) != 0) {
							lights = characteristic;
						}
					}
				}
				if (lights == null) {
					gatt.disconnect();
					return;
				}
				connected = true;
				listener.onConnected(FretlightGuitar.this);
			}
		});
	}

	/** Also gives up a connection that is still being made. */
	public void disconnect() {
		connected = false;
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Lights one position per string and puts the others out: frets[s] is the position of string
	 * s (0 the lowest string, position 0 the open string), -1 or a missing string lights nothing.
	 */
	public void light(int[] frets) {
		if (!connected) {
			return;
		}
		byte[] bits = new byte[(STRINGS * POSITIONS + 7) / 8];
		for (int s = 0; s < frets.length && s < STRINGS; s++) {
			if (frets[s] >= 0 && frets[s] < POSITIONS) {
				int bit = s * POSITIONS + frets[s];
				bits[bit / 8] |= (byte) (1 << (bit % 8));
			}
		}
		lights.setValue(bits);
		gatt.writeCharacteristic(lights);
	}
}
