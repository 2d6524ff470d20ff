/*
 * Maps GATT callbacks to actions on the BluetoothLeService. On connect and disconnect it records
 * connectionState and broadcasts an action. Services discovered and successful reads each
 * broadcast an action. Characteristic changes forward the characteristic via broadcastUpdate.
 */
package com.garravik.biz.page.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

/**
 * GATT events of the service's connection, turned into the broadcasts HomeFragment listens for.
 */
class GattEventHandler extends BluetoothGattCallback {
	final BluetoothLeService service;

	GattEventHandler(BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// Only CONNECTED and DISCONNECTED are handled; intermediate states change nothing.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			service.connectionState = BluetoothProfile.STATE_CONNECTED;
			service.broadcastAction("connected");
			// 连接后开始搜索服务
			gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
			service.broadcastAction("disconnected");
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// A failed discovery sends no broadcast.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastAction("services_discovered");
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			service.broadcastUpdate("data_avalable", characteristic);
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		// Changes and successful reads share one action string, so receivers cannot tell them
		// apart.
		service.broadcastUpdate("data_avalable", characteristic);
	}
}
