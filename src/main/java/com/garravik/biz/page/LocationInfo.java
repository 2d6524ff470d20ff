/*
 * Plain holder for the address parts of one location fix, filled by BluetoothLocationListener and
 * carried to the handler in a Message.
 */
package com.garravik.biz.page;

public class LocationInfo {
    public String address ;
    public String district ;
    public String city ;
    public String street ;
    public String province ;

    /**
     * 位置信息格式
     */
    public LocationInfo(HomeFragment HomeFragment){
        this.HomeFragment = HomeFragment;
    }
    final HomeFragment HomeFragment;
}
