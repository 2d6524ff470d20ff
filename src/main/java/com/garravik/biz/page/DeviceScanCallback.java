package com.garravik.biz.page;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

// 设备扫描结果处理
class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    DeviceScanCallback(HomeFragment page) {
        this.page = page;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        // onLeScan can run off the main thread, so the adapter is updated on the main thread.
        page.handler.post(new Runnable() {
            @Override
            public void run() {
                page.deviceAdapter.addDevice(device);
                page.deviceAdapter.notifyDataSetChanged();
            }
        });
    }

    final HomeFragment page;
}
