package com.garravik.biz.page;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BluetoothLocationListener implements BDLocationListener {

    BluetoothLocationListener(HomeFragment HomeFragment) {
        this.HomeFragment = HomeFragment;
    }

    // 获取百度定位信息
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Result code 167 and a detached fragment are both dropped without a message.
        if (null == bdLocation || bdLocation.getLocType() == BDLocation.TypeServerError ||
                HomeFragment.getActivity() == null) {

        } else {
            String cityName = bdLocation.getCity();
            String addressName = bdLocation.getProvince();
            String countryName = bdLocation.getDistrict();
            String streetName = bdLocation.getStreet();
            String addrStr = bdLocation.getAddrStr();

            LocationInfo info = new LocationInfo(HomeFragment);
            info.address = addrStr;
            // district gets the value named countryName, and province gets the value named
            // addressName.
            info.district = countryName;
            info.city = cityName;
            info.street = streetName;
            info.province = addressName;

            Message m = Message.obtain();
            m.obj = info;
            // what 13 is the location case in BluetoothMessageHandler.
            m.what = 13;
            HomeFragment.handler.sendMessage(m);
        }
    }

    final HomeFragment HomeFragment;
}
