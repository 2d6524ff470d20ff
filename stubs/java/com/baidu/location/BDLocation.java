package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result (no registry serves the SDK).
 * getLocType() is the result type (161 a network fix, 167 a server error). A run fills it with
 * the setters.
 */
public class BDLocation {
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private String city;
    private String province;
    private String district;
    private String street;
    private String addrStr;

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
