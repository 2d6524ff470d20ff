/*
 * Connects to the device tapped in the scan list. It looks the device up by position in
 * deviceAdapter, drops any current connection, then connects by MAC address and shows the returned
 * status.
 */
package com.garravik.biz.page;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

// 连接
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    DeviceItemClickListener(HomeFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes deviceAdapter directly, so the list must be backed by that adapter.
        final BluetoothDevice device = page.deviceAdapter.getDevice(position);

        String macAddress = device.getAddress();// 获取设备的物理地址
        System.out.println(macAddress);

        // bluetoothService is set only after the service binds.
        if ( null != page.bluetoothService ) {
            // The current connection is dropped before the new address is tried.
            page.bluetoothService.disconnect() ;
            boolean connectionStatus = page.bluetoothService.connect(macAddress); // 尝试连接设备,返回连接的状态
            com.garravik.core.util.ToastUtils.show(page.getActivity(), "连接状态" + connectionStatus);
        }

    }
    final HomeFragment page;
}
