/*
 * Binds HomeFragment to the local Bluetooth service. On connect it stores the service taken from
 * the binder and initializes it, which fills the bluetoothService field that other handlers check
 * for null.
 */
package com.garravik.biz.page;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garravik.biz.page.bluetooth.LocalBinder;

class BluetoothServiceConnection implements ServiceConnection {

    BluetoothServiceConnection(HomeFragment page) {
        this.page = page;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for an in-process LocalBinder.
        page.bluetoothService = ((LocalBinder) service).getService();
        page.bluetoothService.initialize();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
    final HomeFragment page;
}
