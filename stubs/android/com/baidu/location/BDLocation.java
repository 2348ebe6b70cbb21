package com.baidu.location;

// Stand-in for the Baidu location SDK (not served): one fix, as LocationClient reports it.
public class BDLocation {
    private final double latitude;
    private final double longitude;
    String addrStr;
    String city;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }
}
