/*
 * Turns the Bluetooth service's broadcast actions into HomeFragment updates. It sets the
 * connection flag, reports discovered GATT services and then sends the sync command, and hands
 * incoming data chunks to the fragment's worker queue.
 */
package com.garravik.biz.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothBroadcastReceiver extends BroadcastReceiver {

    final HomeFragment HomeFragment ;

    BluetoothBroadcastReceiver(HomeFragment HomeFragment ){
        this.HomeFragment = HomeFragment ;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Actions are compared as literal strings, and an intent with a null action throws here.
		if ( action.equals("connected") ) {
            HomeFragment.connected = true ;
            com.garravik.core.util.ToastUtils.show(HomeFragment.getActivity() , "连接成功");  // 连接成功
		}
		else if ( action.equals("services_discovered") ) {
			// The discovered services go to the fragment before the sync command is sent.
			HomeFragment.onServicesDiscovered(HomeFragment.bluetoothService.getSupportedGattServices()) ;
            // 进行同步操作
            HomeFragment.sendSyncCommand() ;
		}
		else if ( action.equals("data_avalable") ) {
            com.garravik.core.util.ToastUtils.show(HomeFragment.getActivity() , "数据传输");
			// The chunk is only queued here; the worker does the parsing, not this callback.
			byte [] data = intent.getByteArrayExtra("EXTRA_DATA");
            HomeFragment.workerTask.enqueue(data);
		}
		else if ( action.equals("disconnected") ) {
            HomeFragment.connected = false ;
		}
	}
}
