/*
 * Binder returned from onBind, so a client in the same process can get the BluetoothLeService
 * instance and call it directly.
 */
package com.garravik.biz.page.bluetooth;

import android.os.Binder;

public class LocalBinder extends Binder {
	final BluetoothLeService service;

	public LocalBinder(BluetoothLeService service) {
		super();
		this.service = service;
	}

	public BluetoothLeService getService() {
		return service;
	}
}
