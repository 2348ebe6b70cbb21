/*
 * Checks that locating fills MyApp's latitude and longitude, using a last-known GPS fix put into
 * Robolectric's LocationManager before each test. One test grants the permission before the
 * activity starts and gives the location client's Geocoder an address, so the city name and area
 * label can be checked as well. Another test answers the runtime prompts one by one and grants
 * location at the second. A third test clears the fix, records a call through the server, and
 * checks that the 我的电话 list still loads with an empty distance. Coordinates are polled from MyApp
 * until they are nonzero rather than read at once.
 */
package com.brarelor.fgbenditong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.httpUtils.CommercialHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;
import java.util.function.Supplier;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: a granted location permission starts LocationUtils, whose fix fills MyApp's coordinates. */
public class LocateTest extends AppTestBase {
    /**
     * The Robolectric application; its shadow grants permissions, and it hands out the
     * LocationManager that the fix is set on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void lastKnownFix() {
        // Runs before every test; these two values are the ones assertCoordinates expects, within
        // a tolerance of 1e-9.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.0378);
        fix.setLongitude(113.7712);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static void assertCoordinates() {
        // Zero means no fix has been stored yet, so this waits for the first nonzero latitude
        // before comparing.
        idleUntil(() -> MyApp.getInstance().getLat() != 0);
        assertEquals(23.0378, MyApp.getInstance().getLat(), 1e-9);
        assertEquals(113.7712, MyApp.getInstance().getLng(), 1e-9);
    }

    @Test
    public void grantedBeforeStartLocatesAndShowsTheArea() {
        // Only the address line and the locality are set; the city name and area label checked
        // below are what the app makes of them.
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "广东省东莞市东城区东城东路1号");
        address.setLocality("东莞市");
        // Granted before create, so the activity already holds the permission when it starts and
        // no prompt is needed.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // Only create() runs here, so the Geocoder can be given its address before start and
        // resume run.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).create();
        // Robolectric's Geocoder answers per instance: give the location service's one an address
        Geocoder geocoder = ReflectionHelpers.getField(started.get().locationUtils.mLocationClient, "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        MainActivity activity = started.start().resume().visible().get();
        assertCoordinates();
        // The city name is set separately from the coordinates, so it gets its own wait.
        idleUntil(() -> MyApp.getInstance().getStrCityName() != null);
        assertEquals("东莞", MyApp.getInstance().getStrCityName());
        assertEquals("凤岗", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());
    }

    /** With no fix, the location service still reports once: 我的电话 lists the calls, with no distance. */
    @Test
    public void noFixStillListsMyCalls() {
        // A null last-known location overrides the fix from the @Before method, so the location
        // service has no fix to report.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // A freshly registered user, so the call list holds only the call made in this test.
        register("没有定位的人");
        // Each get asks the server again for supplier 105's call count; reading it before and
        // after callPhone shows when the call has been recorded.
        Supplier<Integer> callNumber = () -> AppTestBase.<SupplierInfo.SupplierBean>answer(cb -> CommercialHttpUtils.getSupplierInfo("105", cb)).getCallNumber();
        int before = callNumber.get();
        // callPhone takes no callback, so the next line polls the count until it rises.
        CommercialHttpUtils.callPhone("105", "0769-22110005");
        idleUntil(() -> callNumber.get() > before);
        MyCallActivity calls = Robolectric.buildActivity(MyCallActivity.class).setup().get();
        // mList stays null until the call list arrives.
        idleUntil(() -> calls.mList != null);
        assertEquals(1, calls.mList.size());
        assertEquals("东华医院", calls.mList.get(0).getSupplierName());
        assertEquals("", calls.mList.get(0).getDistance());
    }

    /** Answers the prompt on screen as the platform does: the result of the permission request's activity. */
    private static ShadowActivity.PermissionsRequest answer(MainActivity activity, int result) {
        // Sends the activity the result of the prompt activity it started, carrying the requested
        // names and one result code. Only one result is sent, so the request being answered must
        // ask for a single permission. Returns the request that was answered, so the caller can
        // check its code.
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        return asked;
    }

    @Test
    public void grantedAtThePromptLocates() {
        // Nothing is granted yet, so the activity must ask at runtime.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String area = ((TextView) activity.findViewById(R.id.tv_area)).getText().toString();
        // the prompts come one at a time: storage (7) first, then location (6)
        assertEquals(7, answer(activity, PackageManager.PERMISSION_DENIED).requestCode);
        // Once the storage prompt is answered, the location request is the latest one.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(6, asked.requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, asked.requestedPermissions);
        // The coordinates stay at zero while the location prompt is unanswered.
        assertEquals(0, MyApp.getInstance().getLat(), 0);

        // Granted on the application as well, so that the permission check after the prompt finds
        // it held.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertCoordinates();
        // no address from the Geocoder: the area label stays
        assertEquals(area, ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());
    }
}
