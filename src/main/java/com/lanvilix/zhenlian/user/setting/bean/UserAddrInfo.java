/*
 * Holds one address with its display name, latitude, longitude and an int type. addressName and
 * type can only be read through this class; they keep whatever values the object was built with.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class UserAddrInfo {
    private String address;
    private String addressName;
    private double latitude;
    private double longitude;
    private int type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressName() {
        return addressName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getType() {
        return type;
    }
}
