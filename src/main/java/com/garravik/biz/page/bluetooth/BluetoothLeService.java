/*
 * Bound Android service that owns one BLE GATT connection at a time and reports data through
 * broadcast Intents. A client binds, gets the service from LocalBinder, calls initialize to fetch
 * the BluetoothAdapter, then calls connect. The public operations check for the adapter or the
 * GATT handle and return early without them. Connection events go to the GattEventHandler built
 * around this service, and characteristic values leave as broadcasts from broadcastUpdate. close
 * drops the GATT handle and also runs when clients unbind, so a later connect opens a fresh
 * connection.
 */
package com.garravik.biz.page.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 服务用于管理蓝牙连接设备，通过广播更新活动连接和数据
 * 。
 */
@SuppressLint("NewApi")
public class BluetoothLeService extends Service {
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Address of the last device passed to connect; close does not clear it, but reusing a
	 * connection also needs a live GATT handle.
	 */
	private String bluetoothDeviceAddress;
	/**
	 * Current GATT handle: null before the first connect and after close. It is package-visible so
	 * the callback side can reach it.
	 */
	BluetoothGatt bluetoothGatt;
	int connectionState = BluetoothProfile.STATE_DISCONNECTED;
	private final IBinder binder = new LocalBinder(this);

	public BluetoothLeService() {
		super();
	}

	/**
	 * The one callback instance handed to each connectGatt call made by this service.
	 */
	private final BluetoothGattCallback gattCallback = new GattEventHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// After using a given BLE device, the app must call this method to
		// ensure resources are released properly.
		close();
		return super.onUnbind(intent);
	}

	protected void broadcastAction(final String action) {
		final Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	/**
	 * 蓝牙设备接收数据
	 */
	protected void broadcastUpdate(final String action,
			final BluetoothGattCharacteristic characteristic) {
		// Builds one Intent per value: the Heart Rate Measurement characteristic is sent as a
		// decimal string under "EXTRA_DATA", any other characteristic as its raw byte array under
		// the same key, and a null or empty value yields a broadcast with no extra.
		final Intent intent = new Intent(action);

		// This is special handling for the Heart Rate Measurement profile.
		if (UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb").equals(characteristic.getUuid())) {
			int flag = characteristic.getProperties();
			int format = -1;
			if ((flag & 0x01) != 0) {
				format = BluetoothGattCharacteristic.FORMAT_UINT16;
				Log.d("Service", "Heart rate format UINT16.");
			} else {
				format = BluetoothGattCharacteristic.FORMAT_UINT8;
				Log.d("Service", "Heart rate format UINT8.");
			}
			// Reads the measurement from byte offset 1, past the leading byte, in the width chosen
			// above.
			final int heartRate = characteristic.getIntValue(format, 1);
			System.out.println("Received heart rate: %d" + heartRate);
			Log.d("Service", String.format("Received heart rate: %d", heartRate));
			intent.putExtra("EXTRA_DATA", String.valueOf(heartRate));
		} else {

			// For all other profiles, passes the raw bytes.
			final byte[] data = characteristic.getValue();
			if (data != null && data.length > 0) {
				intent.putExtra("EXTRA_DATA", data);
			}
		}
		sendBroadcast(intent);
	}

	/**
	 * 设备通知
	 */
	public void enableCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		// Requires that initialize succeeded and a connection was opened; otherwise nothing
		// changes.
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		// Besides the local notification flag, the remote device must be told through its Client
		// Characteristic Configuration descriptor (0x2902); a characteristic without that
		// descriptor gets only the local flag.
		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		if (descriptor != null) {
			System.out.println("write descriptor");
			descriptor
					.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			bluetoothGatt.writeDescriptor(descriptor);
		}
	}

	@SuppressLint("NewApi")
	public boolean initialize() {

		// The manager is fetched once and reused, while the adapter is read again on each call.
		// Returns false when either system object is unavailable, and connect then keeps returning
		// false.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				Log.e("", "Unable to initialize BluetoothManager.");
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			Log.e("", "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}

	/**
	 * 连接蓝牙设备，使用设备Gatt服务返回结果是异步的，结果在{@code BluetoothGattCallback#onConnectionStateChange} 发口的回调方法中使用。
	 */
	public boolean connect(final String address) {
		if (bluetoothAdapter == null || address == null) {
			return false;
		}

		// Previously connected device. Try to reconnect.
		if (bluetoothDeviceAddress != null
				&& address.equals(bluetoothDeviceAddress)
				&& bluetoothGatt != null) {
			// With the same address and a live handle, the existing GATT object is asked to
			// reconnect instead of a new one being created; if it refuses, false is returned and
			// the state is left unchanged.
			if (bluetoothGatt.connect()) {
				connectionState = BluetoothProfile.STATE_CONNECTING;
				return true;
			} else {
				return false;
			}
		}

		final BluetoothDevice device = bluetoothAdapter
				.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
		// A link to another device is released first; autoConnect is false, so a direct connection
		// is tried once.
		close();
		bluetoothGatt = device.connectGatt(this, false, gattCallback);
		// Address and state are recorded before any callback reports the outcome, so
		// STATE_CONNECTING only means a request is pending.
		bluetoothDeviceAddress = address;
		connectionState = BluetoothProfile.STATE_CONNECTING;
		return true;
	}

	/**
	 * 断开蓝牙，这个结果是异步的，对于结果报告使用{@code BluetoothGattCallback#onConnectionStateChange}发出的回调方法。
	 */
	public void disconnect() {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		// Leaves the handle open so that a later connect to the same address can reuse it; close
		// must still be called to free it.
		bluetoothGatt.disconnect();
	}

	/**
	 * 确保在使用完设备后，这个BLE设备释放资源
	 */
	public void close() {
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			// Nulling the handle turns the guarded methods into no-ops and makes the next connect
			// create a new connection.
			bluetoothGatt = null;
		}
	}

	/**
	 * 向BLE设备写入特征值
	 */
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothAdapter == null || bluetoothGatt == null) {
			return;
		}
		// The characteristic must already hold the value to send; the result is reported
		// asynchronously through the callback.
		bluetoothGatt.writeCharacteristic(characteristic);
	}

	/**
	 * 返回设备支持的GATT服务列表
	 * 
	 * @return 服务列表，未建立连接时返回null
	 */
	public List getSupportedGattServices() {
		if (bluetoothGatt == null)
			return null;

		return bluetoothGatt.getServices();
	}
}
