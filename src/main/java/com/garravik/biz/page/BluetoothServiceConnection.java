package com.garravik.biz.page;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garravik.biz.page.bluetooth.LocalBinder;

class BluetoothServiceConnection implements ServiceConnection {

    BluetoothServiceConnection(HomeFragment HomeFragment) {
        this.HomeFragment = HomeFragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // bluetoothService stays null until this runs, so code that uses it before binding gets a
        // null.
        HomeFragment.bluetoothService = ((LocalBinder) service).getService();
        HomeFragment.bluetoothService.initialize();
    }

    /**
     * bluetoothService is kept after a disconnect, so later calls reach a stale service.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
    final HomeFragment HomeFragment;
}
