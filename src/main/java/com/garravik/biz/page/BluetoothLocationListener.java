/*
 * Takes location fixes from the Baidu location SDK, copies their address parts into a LocationInfo
 * and posts it to the fragment's handler as what 13. BluetoothMessageHandler then shows it and
 * stops the locator.
 */
package com.garravik.biz.page;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BluetoothLocationListener implements BDLocationListener {

    BluetoothLocationListener(HomeFragment page) {
        this.page = page;
    }

    // 获取百度定位信息
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A null fix, a server error, or a fragment with no activity is ignored, so the what 13
        // path that stops the locator is not reached.
        if (null == bdLocation || bdLocation.getLocType() == BDLocation.TypeServerError ||
                page.getActivity() == null) {

        } else {
            String cityName = bdLocation.getCity();
            String provinceName = bdLocation.getProvince();
            String districtName = bdLocation.getDistrict();
            String streetName = bdLocation.getStreet();
            String addrStr = bdLocation.getAddrStr();

            LocationInfo info = new LocationInfo(page);
            info.address = addrStr;
            info.district = districtName;
            info.city = cityName;
            info.street = streetName;
            info.province = provinceName;

            // Message.obtain reuses a pooled message, and sendMessage moves the fix onto the
            // handler's thread.
            Message m = Message.obtain();
            m.obj = info;
            m.what = 13;
            page.handler.sendMessage(m);
        }
    }

    final HomeFragment page;
}
