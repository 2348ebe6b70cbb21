package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK, which isn't served: the device's own location service.
 * start() reports one fix to the registered listeners on the main thread: the platform's last
 * known location (gps, else network, else passive), with the address and city the platform's
 * Geocoder gives for it when the options ask for the address. With no fix (no location permission,
 * or no provider has one) it still reports once, as a failed locate does: without coordinates
 * (latitude and longitude NaN) and without address.
 */
public class LocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
        geocoder = new Geocoder(context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (int i = 0; fix == null && i < PROVIDERS.length; i++) {
                fix = manager.getLastKnownLocation(PROVIDERS[i]);
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        BDLocation location = fix == null ? new BDLocation(Double.NaN, Double.NaN)
                : new BDLocation(fix.getLatitude(), fix.getLongitude());
        if (fix != null && option.isNeedAddress) {
            try {
                List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.addrStr = addresses.get(0).getAddressLine(0);
                    location.city = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                // no geocoder service: a fix without address
            }
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
