package com.garravik.biz.page;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

// 设备扫描结果处理
class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    DeviceScanCallback(HomeFragment HomeFragment) {
        this.HomeFragment = HomeFragment;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // onLeScan can run off the main thread, yet it updates the adapter directly.
        HomeFragment.deviceAdapter.addDevice(device);
        HomeFragment.deviceAdapter.notifyDataSetChanged();
    }

    final HomeFragment HomeFragment;
}
