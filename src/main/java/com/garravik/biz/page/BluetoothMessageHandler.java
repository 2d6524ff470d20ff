/*
 * Turns numbered handler messages into UI actions on the fragment handler's thread. It handles
 * parsed sensor values and password replies from the device, handshake results, starting a BLE
 * scan and showing a location fix. Password cases take the Integer from message.obj and pass it
 * on. A successful handshake stops the scan and hides the device list; a failed one resends the
 * sync command. Unknown codes fall to default and are ignored.
 */
package com.garravik.biz.page;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

class BluetoothMessageHandler implements Handler.Callback {

    BluetoothMessageHandler(HomeFragment page) {
        this.page = page;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Codes 0 and 2 to 11 match the ones ProtocolParser posts, and 13 is posted by
        // BluetoothLocationListener.
        switch (message.what) {
            case 0:// 传感器数据
                // obj holds the six-value list built for a sensor frame.
                page.showSensorValues((ArrayList) message.obj);
                break;
            case 2:
                // obj must hold an Integer. Cases 3 and 4 unbox it with intValue, so a null obj
                // throws there, while the other password cases pass the Integer object on as is.
                page.onPasswordDisabled((Integer) message.obj);
                break;
            case 3:
                page.onPasswordOption(((Integer) message.obj).intValue());
                break;
            case 4:
                page.onStoredPasswordChecked(((Integer) message.obj).intValue());
                break;
            case 5:
                page.onPasswordSetResult((Integer) message.obj);
                break;
            case 6:
                page.onPasswordModifyResult((Integer) message.obj);
                break;
            case 7:
                page.onPasswordDeleted((Integer) message.obj);
                break;
            case 8:
                page.onNoOpResult((Integer) message.obj);
                break;
            case 9:
                page.onDeviceRescan((Integer) message.obj);
                break;
            case 10: // 握手成功
                com.garravik.core.util.ToastUtils.show(page.getActivity(), "握手成功");
                // The scan is stopped and the list cleared only if an adapter exists from an
                // earlier scan in case 12; the layout is hidden either way.
                if (null != page.bluetoothAdapter) {
                    page.bluetoothAdapter.stopLeScan(page.scanCallback);
                    page.deviceAdapter.clear();
                }

                page.bluetoothLayout.setVisibility(View.INVISIBLE);
                break;
            case 11: // 握手失败
                com.garravik.core.util.ToastUtils.show(page.getActivity(), "握手失败");
                // Each failure reply triggers one more sync attempt.
                page.sendSyncCommand();
                break;
            case 12:// 蓝牙扫描
                // The manager and adapter are created once and kept on the fragment, so later
                // scans reuse them; getActivity must be non-null at this point.
                if (null == page.bluetoothAdapter) {
                    if (null == page.bluetoothManager) {
                        page.bluetoothManager = (BluetoothManager) page.getActivity().getSystemService(
                                Context.BLUETOOTH_SERVICE);
                    }
                    page.bluetoothAdapter = page.bluetoothManager.getAdapter();
                }
                // The adapter is attached before scanning so devices added to deviceAdapter show
                // up in the list.
                page.devicesListView.setAdapter(page.deviceAdapter);

                page.bluetoothLayout.setVisibility(View.VISIBLE);
                page.bluetoothAdapter.startLeScan(page.scanCallback);
                break;
            case 13: // 百度定位结果
                LocationInfo info = (LocationInfo) message.obj;
                page.showLocation(info);
                // The locator is stopped after the first usable fix, so a location is shown once
                // per start.
                page.locator.stop();
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, unknown codes included.
        return true;
    }
    final HomeFragment page;
}
