package com.garravik.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.garravik.biz.page.bluetooth.BluetoothLeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the Bluetooth LE sensor device of the home tab (an HM-10 style serial module:
 * service ffe0, characteristic ffe1 with notifications), built on Robolectric's Bluetooth shadows.
 * It answers the app's commands (0x5A, code, length, data) with frames of the form the app's
 * ProtocolParser reads (byte 0, two 4-byte groups, code, length, data): sync (0x01) with the
 * handshake and a sensor frame, refresh (0x1F) with a sensor frame, and the password and name
 * commands (0x22-0x28) with their result; it notifies only once the app has enabled notifications
 * through the client configuration descriptor (2902). A run sets the sensor values, the password
 * and how many handshakes fail, feeds scan results with advertise(), and reads what the app wrote.
 */
public class SensorDevice {
	public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHARACTERISTIC = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	public static final UUID NOTIFY_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public double temperature = 25.0;
	public double humidity = 55.0;
	public int pm25 = 35;
	public double formaldehyde = 0.05;
	public int sunshine = 300;
	public int uv = 4;
	/** The device password (4 digits), null when none is set. */
	public String password;
	/** How many of the next handshakes fail. */
	public int handshakeFailures;
	/** Every command the app wrote, in order. */
	public final List<byte[]> written = new ArrayList<byte[]>();

	public final BluetoothDevice device;
	private final BluetoothAdapter adapter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic characteristic;
	private BluetoothGattCallback app;
	private boolean notifying;

	/**
	 * Turns Bluetooth LE on for the app and lets its bind of BluetoothLeService reach a created
	 * service (Robolectric only records bindService otherwise).
	 */
	public static void install(Application application) {
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, BluetoothLeService.class), service.onBind(new Intent()));
	}

	public SensorDevice(Context context, String address, String name) {
		adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::attach);
	}

	/** Reports the device to every running LE scan. */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
			// Every scan result here has a fixed signal strength of -50 and an empty scan record,
			// while a real device reports its measured strength and its advertising data.
			callback.onLeScan(device, -50, new byte[0]);
		}
	}

	/** The app opened a GATT link: offer the service, and come up shortly after. */
	private void attach(final BluetoothGatt newGatt) {
		gatt = newGatt;
		notifying = false;
		final ShadowBluetoothGatt shadow = shadowOf(gatt);
		app = shadow.getGattCallback();
		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		characteristic.addDescriptor(new BluetoothGattDescriptor(NOTIFY_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(characteristic);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(characteristic);
		shadow.setGattCallback(new Link());
		handler.post(() -> shadow.notifyConnection(device.getAddress()));
	}

	/** Passes the link's events to the app and answers each command it writes. */
	private class Link extends BluetoothGattCallback {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			app.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			notifying = NOTIFY_CONFIG.equals(descriptor.getUuid())
					&& Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue());
			app.onDescriptorWrite(g, descriptor, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			byte[] command = c.getValue().clone();
			written.add(command);
			app.onCharacteristicWrite(g, c, status);
			answer(command);
		}
	}

	private void answer(byte[] command) {
		if (command.length < 3 || command[0] != 0x5A) {
			return;
		}
		byte[] data = Arrays.copyOfRange(command, 3, command.length);
		switch (command[1]) {
			case 0x01:
				if (handshakeFailures > 0) {
					handshakeFailures--;
					send(0x02);
				} else {
					send(0x01);
					sendSensors();
				}
				break;
			case 0x1F:
				sendSensors();
				break;
			case 0x22:
			case 0x27:
				send(command[1], 0);
				break;
			case 0x23:
				send(0x23, pin(data, 0).equals(password) ? 0 : 1);
				break;
			case 0x24:
				password = pin(data, 0);
				send(0x24, 0);
				break;
			case 0x25:
				boolean modified = pin(data, 0).equals(password);
				if (modified) {
					password = pin(data, 2);
				}
				send(0x25, modified ? 0 : 1);
				break;
			case 0x26:
				boolean deleted = pin(data, 0).equals(password);
				if (deleted) {
					password = null;
				}
				send(0x26, deleted ? 0 : 1);
				break;
			case 0x28:
				shadowOf(device).setName(new String(data));
				send(0x28, 0);
				break;
			default:
				break;
		}
	}

	/** A password travels as two bytes of two digits each. */
	private static String pin(byte[] data, int from) {
		return data.length < from + 2 ? "" : String.format("%02d%02d", data[from], data[from + 1]);
	}

	private void sendSensors() {
		send(0x1F, (int) Math.round(temperature * 10) >> 8, (int) Math.round(temperature * 10),
				(int) Math.round(humidity * 10) >> 8, (int) Math.round(humidity * 10), pm25 >> 8, pm25,
				(int) Math.round(formaldehyde * 100) >> 8, (int) Math.round(formaldehyde * 100),
				sunshine >> 8, sunshine, 0, uv);
	}

	/** Notifies one frame, later on the main thread as a real link would. */
	private void send(int code, int... data) {
		if (!notifying) {
			return;
		}
		final byte[] frame = frame(code, data);
		handler.post(() -> {
			characteristic.setValue(frame);
			app.onCharacteristicChanged(gatt, characteristic);
		});
	}

	/** A frame as the device sends it: byte 0, two 4-byte groups, code, length, data. */
	public static byte[] frame(int code, int... data) {
		byte[] frame = new byte[11 + data.length];
		frame[0] = (byte) 0xA5;
		frame[9] = (byte) code;
		frame[10] = (byte) data.length;
		for (int i = 0; i < data.length; i++) {
			frame[11 + i] = (byte) data[i];
		}
		return frame;
	}
}
