package com.baidu.location;

// Stand-in for the Baidu location SDK (not served): what LocationClient reports a fix to.
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
