/*
 * Covers the supplier detail screen and the my-calls and my-collections lists that lead back to
 * it. Before each test, locate grants the fine-location permission and gives the location manager
 * a last known GPS fix at supplier 105's place, which is why the listed distances read 0.0km.
 * supplier fetches a bean from the server, detail passes it as the bean extra, and opened polls
 * for the next started intent and then removes it. Calls and collections made on the detail screen
 * are read back from screens built later in the same test, after register is called.
 */
package com.brarelor.fgbenditong;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarelor.fgbenditong.bean.CollectBusiness;
import com.brarelor.fgbenditong.bean.CollectZiXun;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.fragment.CollectBusinessFragment;
import com.brarelor.fgbenditong.fragment.CollectZiXunFragment;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.httpUtils.CommercialHttpUtils;
import com.brarelor.fgbenditong.httpparams.ShouChangParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: supplier detail; job 14: my calls and my collections open what they list. */
public class SupplierDetailTest extends AppTestBase {

    /** A location fix at 东华医院 (supplier 105), which the calls and collections screens wait for. */
    @Before
    public void locate() {
        // The permission is granted on the application, so screens built afterwards may read the
        // location.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.0378);
        fix.setLongitude(113.7712);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }


    private static SupplierInfo.SupplierBean supplier(String id) {
        // answer runs the callback-style getSupplierInfo and returns the bean it hands back.
        return answer(cb -> CommercialHttpUtils.getSupplierInfo(id, cb));
    }

    private static ShangJiaDetaileActivity detail(SupplierInfo.SupplierBean bean) {
        return Robolectric.buildActivity(ShangJiaDetaileActivity.class, new Intent().putExtra("bean", bean)).setup().get();
    }


    /**
     * Polls with peek so nothing is taken off the queue while waiting, then takes the intent once
     * it exists.
     */
    private static Intent opened(Activity a) {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String openedSupplier(Activity a) {
        Intent intent = opened(a);
        // Fails unless the started intent targets the detail screen, and otherwise returns the id
        // of its bean extra.
        assertEquals(ShangJiaDetaileActivity.class.getName(), intent.getComponent().getClassName());
        return ((SupplierInfo.SupplierBean) intent.getSerializableExtra("bean")).getId();
    }

    private static ListView tab(MyCollectActivity c, Class<? extends Fragment> type) {
        for (Fragment f : c.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView().findViewById(R.id.lv);
        // Thrown as an AssertionError, so a missing tab fails the test the same way a failed
        // assert does.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void detailShowsTheSupplierItsImagesMapAndShare() throws Exception {
        SupplierInfo.SupplierBean bean = supplier("105");
        ShangJiaDetaileActivity a = detail(bean);
        assertEquals("东华医院", a.detaile_tv_name.getText().toString());
        assertEquals("东城区东城东路1号", a.detaile_tv_address.getText().toString());
        assertEquals("医院", a.detaile_tv_type.getText().toString());
        // The call count is compared with the fetched bean's value rather than a fixed number,
        // since the call test in this class raises it on the server.
        assertEquals(String.valueOf(bean.getCallNumber()), a.detail_call_times.getText().toString());
        assertEquals("00:00-24:00", a.detaile_tv_time.getText().toString());
        assertEquals("0769-22110005", a.detaile_tv_phone.getText().toString());
        URL page = new URL(shadowOf(a.mWebView).getLastLoadedUrl());
        try (InputStream in = new URL("http", "127.0.0.1", server.port(), page.getPath()).openStream()) {
            assertTrue(new String(in.readAllBytes(), UTF_8).contains("三级综合医院"));
        }

        // The slider's first child is its ViewPager, which holds one page per image, two here.
        ViewPager pager = (ViewPager) a.mSliderView.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Advancing the main looper by four seconds lets the slider move from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentItem());
        // Clicking the current image opens the album at that image, so its indicator reads 2/2,
        // and selecting page 0 then changes it to 1/2.
        pager.getChildAt(1).performClick();
        ShangjiaAlbum album = Robolectric.buildActivity(ShangjiaAlbum.class, opened(a)).setup().get();
        assertEquals("2/2", album.tv_NumInidcator.getText().toString());
        album.m_viewPager.setCurrentItem(0);
        assertEquals("1/2", album.tv_NumInidcator.getText().toString());

        int[] maps = {R.id.tv_baidu, R.id.tv_gaode};
        String[] toasts = {"没有安装百度地图", "没有安装高德地图"};
        // maps and toasts are parallel arrays: with no map app installed, each entry toasts and
        // closes the popup.
        for (int i = 0; i < 2; i++) {
            tap(a.detail_iv_address);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(maps[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(popup.isShowing());
        }
        // with the map apps installed, each opens its own
        String[] apps = {"com.baidu.BaiduMap", "com.autonavi.minimap"}, schemes = {"bdapp", "androidamap"};
        // Once a package is installed on the shadow package manager, the same entry starts an
        // intent whose scheme belongs to that app.
        for (int i = 0; i < 2; i++) {
            PackageInfo app = new PackageInfo();
            app.packageName = apps[i];
            shadowOf(a.getPackageManager()).installPackage(app);
            tap(a.detail_iv_address);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(maps[i]).performClick();
            assertEquals(schemes[i], opened(a).getScheme());
        }

        tap(a.findViewById(R.id.fenxiang_iv));
        // Sharing goes through a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = opened(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void callDialsIsCountedAndMyCallsRowOpensTheSupplier() {
        register("顾客");
        SupplierInfo.SupplierBean bean = supplier("105");
        ShangJiaDetaileActivity a = detail(bean);
        tap(a.detaile_ll_call);
        Intent dial = opened(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0769-22110005", dial.getDataString());
        // The server count is fetched again until it is one more than before the tap, because the
        // increment can land after the dial intent.
        idleUntil(() -> supplier("105").getCallNumber() == bean.getCallNumber() + 1);

        MyCallActivity calls = Robolectric.buildActivity(MyCallActivity.class).setup().get();
        // mList is null until the server answers, and it holds one row because this test's new
        // user made one call.
        idleUntil(() -> calls.mList != null);
        assertEquals(1, calls.mList.size());
        assertEquals("东华医院", calls.mList.get(0).getSupplierName());
        assertEquals("0.0km", calls.mList.get(0).getDistance());
        // Clicking the row opens that supplier's detail screen with its bean.
        calls.mycall_lv.performItemClick(null, 0, 0);
        assertEquals("105", openedSupplier(calls));
    }

    @Test
    public void collectAsksVisitorsToLogInThenBothTabsListAndOpen() {
        ShangJiaDetaileActivity a = detail(supplier("105"));
        tap(a.detaile_ll_call); // a visitor dials too, with no call recorded
        assertEquals(Intent.ACTION_DIAL, opened(a).getAction());
        tap(a.findViewById(R.id.detaile_iv_shouchang));
        // A visitor's tap on collect opens login.
        assertEquals(LoginActivity.class.getName(), opened(a).getComponent().getClassName());

        register("顾客");
        // After register, a tap on the same screen instance collects the supplier, and the success
        // toast is awaited.
        tap(a.findViewById(R.id.detaile_iv_shouchang));
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // nothing in the app collects news; job 18's call does, here with a post id
        AppTestBase.<Void>answer(cb -> BaseInfoHttpUitls.shouchangShangJia(ShouChangParams.ZIXUN, "401", cb));

        MyCollectActivity c = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // Both tab fragments must be added before their lists are looked up.
        idleUntil(() -> c.getSupportFragmentManager().getFragments().size() == 2);
        ListView shopList = tab(c, CollectBusinessFragment.class), newsList = tab(c, CollectZiXunFragment.class);
        // Each adapter is set only after its tab's data arrives, so both are polled.
        idleUntil(() -> shopList.getAdapter() != null && newsList.getAdapter() != null);
        CollectBusiness.CollectBusinessDetail shop = (CollectBusiness.CollectBusinessDetail) shopList.getAdapter().getItem(0);
        assertEquals("东华医院", shop.getSupplierName());
        assertEquals("0.0km", shop.getDistance());
        // The news tab shows post 401's title, collected above with the ZIXUN kind.
        assertEquals("招聘餐厅服务员", ((CollectZiXun.CollectZiXunDetail) newsList.getAdapter().getItem(0)).getTitle());

        shopList.performItemClick(null, 0, 0);
        assertEquals("105", openedSupplier(c));
        newsList.performItemClick(null, 0, 0);
        Intent post = opened(c);
        // A row on the news tab opens the post screen with the id as a string extra rather than a
        // bean.
        assertEquals(PostDateilActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("401", post.getStringExtra("id"));
    }
}
