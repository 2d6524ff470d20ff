package com.garravik.biz.page;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.e_2;

class BluetoothLocationListener implements e_2 {

    BluetoothLocationListener(HomeFragment HomeFragment) {
        this.HomeFragment = HomeFragment;
    }

    // 获取百度定位信息
    @Override
    public void a(BDLocation bdLocation) {
        // Result code 167 and a detached fragment are both dropped without a message.
        if (null == bdLocation || bdLocation.f() == 167 ||
                HomeFragment.getActivity() == null) {

        } else {
            String cityName = bdLocation.l();
            String addressName = bdLocation.j();
            String countryName = bdLocation.k();
            String streetName = bdLocation.o();
            String addrStr = bdLocation.m();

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
