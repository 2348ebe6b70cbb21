/*
 * Wraps a Baidu LocationClient: the constructor registers one internal listener, setOptions
 * configures the client, and start and stop control it. Each location fix goes to that listener,
 * which passes the address and city to one optional callback and the latitude and longitude to
 * another. Callers set the callbacks they need before fixes arrive, since a fix that comes while a
 * callback is null is not delivered to it.
 */
package com.brarelor.fgbenditong.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {
    public LocationClient mLocationClient = null;
    GetAddressListener getAddressListener;
    private GetUserLatitudeAndLongitudeListener getUserLatitudeAndLongitudeListener;
    /**
     * Either callback may be null, and each is checked on its own, so setting only one of them is
     * enough.
     */
    private BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (getAddressListener != null) {
                getAddressListener.getAddress(bdLocation.getAddrStr(), bdLocation.getCity());
            }
            if (getUserLatitudeAndLongitudeListener != null) {
                getUserLatitudeAndLongitudeListener.getUserLatitudeAndLongitude(bdLocation.getLatitude(), bdLocation.getLongitude());
            }
            Log.e("TAG", bdLocation.getLatitude() + "  " + bdLocation.getLongitude() + " ------");
        }
    };

    /**
     * Registers the listener when the client is created, so fixes produced once start is called
     * reach it.
     */
    public LocationUtils(Context context) {
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(listener);
    }

    /**
     * Asks for high accuracy with GPS enabled, address text, location description and nearby
     * points of interest, so getAddrStr and getCity can carry values.
     */
    public void setOptions(int span) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        // bd09ll is Baidu's own latitude and longitude system, so the coordinates handed to the
        // callbacks use it.
        option.setCoorType("bd09ll");
        // The span is passed to the client unchanged as its location request interval.
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }

    public void start() {
        mLocationClient.start();
    }

    /**
     * Stops only a client that is running, so calling stop before start or twice does nothing.
     */
    public void stop() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    public GetAddressListener getGetAddressListener() {
        return getAddressListener;
    }

    public void setGetAddressListener(GetAddressListener getAddressListener) {
        this.getAddressListener = getAddressListener;
    }

    public void setGetUserLatitudeAndLongitudeListener(GetUserLatitudeAndLongitudeListener getUserLatitudeAndLongitudeListener) {
        this.getUserLatitudeAndLongitudeListener = getUserLatitudeAndLongitudeListener;
    }

    public GetUserLatitudeAndLongitudeListener getGetUserLatitudeAndLongitudeListener() {
        return getUserLatitudeAndLongitudeListener;
    }

    /**
     * Receives the full address text and the city name of each fix.
     */
    public interface GetAddressListener {
        void getAddress(String full, String city);
    }

    /**
     * Receives latitude first and longitude second, the reverse of the lng and lat order used in
     * some request parameters.
     */
    public interface GetUserLatitudeAndLongitudeListener {
        void getUserLatitudeAndLongitude(double lat, double lng);
    }


}
