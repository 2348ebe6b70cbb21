/*
 * Exercises the nearby-shops screen with data from the server. open stores the area list on MyApp
 * before building the screen with a category code and title, and it waits until categorylv1 is
 * set. The area, category and sort buttons each open a popup, and pick taps a button and then
 * clicks a row in the newest popup's list. After each change, shows polls the adapter until its
 * shop names equal the wanted ones in the same order. categoryFilterWaitsForTheCategories checks
 * that the category filter opens no popup before the categories arrive.
 */
package com.brarelor.fgbenditong;

import android.content.Intent;
import android.widget.ListView;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.Area;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: nearby shops, filtered by the tile's category, and the area, category and sort popups. */
public class ShopTest extends AppTestBase {

    /** Opens the screen as a home tile does, with the area list HomeFragment stores before. */
    private static NearByShopActivity open(String code, String title) {
        // answer fetches the area list through BaseInfoHttpUitls, and its areaList is stored on
        // the shared MyApp.
        MyApp.getInstance().setCityList(AppTestBase.<Area>answer(BaseInfoHttpUitls::getAreaList).areaList);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByShopActivity.class)
                .putExtra("code", code).putExtra("title", title);
        NearByShopActivity a = Robolectric.buildActivity(NearByShopActivity.class, intent).setup().get();
        // categorylv1 is null until the categories load, and waiting on it keeps a later tap on
        // the type button from opening nothing.
        idleUntil(() -> a.categorylv1 != null);
        return a;
    }

    private static ListView popupList(int id) {
        // Looks for the list only in the most recently shown popup, so views of earlier popups are
        // never searched.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }


    private static void pick(NearByShopActivity a, int button, int list, int row) {
        tap(a.findViewById(button));
        // Row positions count from 0, and the popup must already be showing when the row is
        // clicked.
        popupList(list).performItemClick(null, row, 0);
    }

    /** Waits for the list to show these shops, in this order. */
    private static void shows(NearByShopActivity a, String... names) {
        List<String> want = Arrays.asList(names), got = new ArrayList<>();
        // The condition refills got on every poll, so after a timeout got holds the last list that
        // was seen.
        try {
            idleUntil(() -> {
                got.clear();
                for (int i = 0; i < a.adapter.getCount(); i++) got.add(a.adapter.getItem(i).getSupplierName());
                return got.equals(want);
            });
        } catch (AssertionError e) {
            // On a timeout, comparing the two lists turns the failure into one that prints both
            // the wanted and the actual names.
            assertEquals(want, got);
        }
    }

    @Test
    public void tileCategoryThenCategoryAndAreaPopupsChangeTheList() {
        NearByShopActivity a = open("20", "休闲娱乐");
        // Code 20 limits the list to the tile's category, which holds two shops here.
        shows(a, "星光KTV", "万达影城");

        tap(a.type);
        // Both lists live in the same popup, and the first-level click at position 2 comes before
        // the second-level click at position 2.
        ListView sub = popupList(R.id.subcate);
        popupList(R.id.cateone).performItemClick(null, 2, 0);
        sub.performItemClick(null, 2, 0);
        // the second level (医疗健康 / 药店) replaces the tile's first level
        shows(a, "康宁大药房");
        assertEquals("药店", a.type.getText().toString());
        // the first category's list shows at once; its 所有 row drops the second level
        pick(a, R.id.type, R.id.subcate, 0);
        shows(a, "老码头火锅", "粤味轩酒家");

        // Area row 1 narrows the list to one shop and row 0 brings both back, so row 0 applies no
        // area filter.
        pick(a, R.id.city, R.id.area, 1);
        shows(a, "老码头火锅");
        assertEquals("莞城", a.city.getText().toString());
        pick(a, R.id.city, R.id.area, 0);
        shows(a, "老码头火锅", "粤味轩酒家");

        // A row of onshort_lv opens the detail screen with its bean and a title, and row 1 here is
        // supplier 102.
        a.onshort_lv.performItemClick(null, 1, 0);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("102", ((SupplierInfo.SupplierBean) detail.getSerializableExtra("bean")).getId());
        // The title passed on is 美食, not the tile's 休闲娱乐.
        assertEquals("美食", detail.getStringExtra("title"));
    }

    /** Before the categories come, the category filter opens nothing. */
    @Test
    public void categoryFilterWaitsForTheCategories() {
        // noNetwork keeps the categories from arriving, so the tap happens before they exist.
        noNetwork();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByShopActivity.class).putExtra("code", "").putExtra("title", "周边商家");
        NearByShopActivity a = Robolectric.buildActivity(NearByShopActivity.class, intent).setup().get();
        tap(a.type);
        // No popup has been shown anywhere in the app.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void sortsByViewsAndByTheUsersDistanceThenBack() {
        // beside 好帮手家政
        MyApp.getInstance().setLat(23.0100);
        MyApp.getInstance().setLng(113.7400);
        NearByShopActivity a = open("", "周边商家");
        pick(a, R.id.city, R.id.area, 2);
        shows(a, "粤味轩酒家", "好帮手家政", "万达影城");

        // The sort button and the sort popup's list share the id R.id.sort, and popupList searches
        // only the popup's content; row 2 sorts by distance, row 1 gives the order asserted next,
        // and row 0 brings back the order seen after the area pick.
        pick(a, R.id.sort, R.id.sort, 2);
        shows(a, "好帮手家政", "万达影城", "粤味轩酒家");
        assertEquals("距离", a.sort.getText().toString());
        assertEquals("0.1km", a.adapter.getItem(0).getDistance());
        pick(a, R.id.sort, R.id.sort, 1);
        shows(a, "万达影城", "粤味轩酒家", "好帮手家政");
        pick(a, R.id.sort, R.id.sort, 0);
        shows(a, "粤味轩酒家", "好帮手家政", "万达影城");
    }
}
