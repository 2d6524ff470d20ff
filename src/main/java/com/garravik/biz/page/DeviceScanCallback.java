package com.garravik.biz.page;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

// 设备扫描结果处理
class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    DeviceScanCallback(HomeFragment HomeFragment) {
        this.HomeFragment = HomeFragment;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        // onLeScan can run off the main thread, so the adapter is updated on the main thread.
        HomeFragment.handler.post(new Runnable() {
            @Override
            public void run() {
                HomeFragment.deviceAdapter.addDevice(device);
                HomeFragment.deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    final HomeFragment HomeFragment;
}
