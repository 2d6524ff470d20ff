package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result (no registry serves the SDK).
 * f() is the result type (161 a network fix, 167 a server error); l() city, j() province,
 * k() district, o() street, m() the full address. A run fills it with the setters.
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

    public int f() {
        return locType;
    }

    public String l() {
        return city;
    }

    public String j() {
        return province;
    }

    public String k() {
        return district;
    }

    public String o() {
        return street;
    }

    public String m() {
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
