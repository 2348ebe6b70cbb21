/*
 * Drives MainActivity's home screen against the server that AppTestBase starts, and checks what
 * the screen shows and which screens its views start. The first test builds the activity and idles
 * the main looper until the city list, the hot-news banner and both category pagers have arrived.
 * It then works through the area dialog, hot news, top tiles and convenience links in turn,
 * reading each started intent from the activity's shadow. The second test cuts the network first,
 * so the area list never comes. The shared helpers read text by view id and click a tile in a grid
 * page held in a private field of the home fragment.
 */
package com.brarelor.fgbenditong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.dialog.AreaDialog;
import com.brarelor.fgbenditong.fragment.HomeFragment;
import com.brarelor.fgbenditong.utils.ServerInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the home screen on the server's areas, hot news, top categories and hot convenience links. */
public class HomeTest extends AppTestBase {
    /**
     * Assigned at the start of each test; text and clickTile read views from it, so they can only
     * run after that.
     */
    private MainActivity activity;

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the tile started, or null if it started none. It treats fragment 0 as the
     * HomeFragment and reads, by reflection, its private field named by grids as a list with one
     * GridView per pager page. It builds the tile's view from the adapter so that performItemClick
     * gets a real view. For example, clickTile("m_gridViewListTopCat", 1, 1) clicks the second
     * tile on the second top page. getNextStartedActivity removes the intent it returns, so each
     * click's intent is read only once.
     */
    private Intent clickTile(String grids, int page, int position) {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        GridView grid = ReflectionHelpers.<List<GridView>>getField(home, grids).get(page);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A missing extra reads as null, so an expected empty string passes only if the extra is
     * present and empty.
     */
    private void assertOpens(Class<? extends Activity> screen, String title, String extra, String value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void homeShowsTheServersListsAndOpensTheirScreens() {
        // setup() runs create, start, resume and visible, which sends the home requests; their
        // answers arrive on the main looper, hence the wait below.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager top = activity.findViewById(R.id.viewPageHomeTopCat), bottom = activity.findViewById(R.id.viewPagerBotCat);
        // All four conditions are waited on because each comes from its own answer, and asserting
        // before any one arrives would fail.
        idleUntil(() -> MyApp.getInstance().getCityList() != null && !text(R.id.home_tv_hot).isEmpty()
                && top.getAdapter() != null && bottom.getAdapter() != null);

        // areas: the dialog lists them, a pick shows its name; getArea falls back to 东莞
        tap(activity.findViewById(R.id.tv_area));
        // Lists the areas from the server; position 3 is the fourth row, and clicking it must also
        // set the title.
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals(4, areas.getAdapter().getCount());
        View row = areas.getAdapter().getView(3, null, areas);
        assertEquals("松山湖", ((TextView) row.findViewById(R.id.tv_area)).getText().toString());
        areas.performItemClick(row, 3, 0);
        assertEquals("松山湖", text(R.id.tv_area));
        // The code is looked up in the loaded city list; a code that is not in the list gives the
        // fallback checked on the next line.
        assertEquals("南城", MyApp.getInstance().getArea("441902"));
        assertEquals("东莞", MyApp.getInstance().getArea("999999"));

        // hot news: banner title and three titles, each opening its page
        assertEquals("东莞地铁2号线延长线开通", text(R.id.home_tv_hot));
        assertEquals("松山湖周末音乐节开票", text(R.id.hot1));
        assertEquals("南城新增三处停车场", text(R.id.hot2));
        assertEquals("东城夜市美食节开幕", text(R.id.hot3));
        // The banner and each row start the web screen for their own news page, with the URL built
        // on SERVER_ADDRESS.
        activity.findViewById(R.id.home_tv_hot).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertOpens(UrlWebViewActivity.class, "资讯详情", "url", ServerInterface.SERVER_ADDRESS + "infoIntf/page/201", opened);
        activity.findViewById(R.id.hot3).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertOpens(UrlWebViewActivity.class, "资讯详情", "url", ServerInterface.SERVER_ADDRESS + "infoIntf/page/204", opened);

        // top categories: 9 from the server + 2 fixed = 11 tiles on 2 pages, one dot a page
        assertEquals(2, top.getAdapter().getCount());
        // One dot per pager page, so this count matches the page count above.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.dotLayout)).getChildCount());
        // Tile 0 on page 0 has an empty code; the tiles after it carry their category code.
        // Position 2 on page 1 opens a different screen, and only its target class is checked.
        assertOpens(NearByShopActivity.class, "周边商家", "code", "", clickTile("m_gridViewListTopCat", 0, 0));
        assertOpens(NearByShopActivity.class, "美食", "code", "10", clickTile("m_gridViewListTopCat", 0, 1));
        assertOpens(NearByShopActivity.class, "丽人", "code", "90", clickTile("m_gridViewListTopCat", 1, 1));
        assertEquals(BenifitPeopleActivity.class.getName(), clickTile("m_gridViewListTopCat", 1, 2).getComponent().getClassName());

        // hot convenience links: 7 on pages of 3; the last one opens its link
        assertEquals(3, bottom.getAdapter().getCount());
        // Seven links at three a page give three pages of 3, 3 and 1, so page 2 position 0 is the
        // seventh link.
        assertOpens(UrlWebViewActivity.class, "美食点评", "url", "https://www.dianping.com/", clickTile("m_gridViewListBotCat", 2, 0));
    }

    /** Before the areas come, the area title opens nothing. */
    @Test
    public void areaWaitsForItsList() {
        // Set before the activity is built so that its requests fail; networkBack in the base
        // class restores the proxy after the test.
        noNetwork();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.findViewById(R.id.tv_area));
        // The check passes whether getLatestDialog returns null or some other dialog, because
        // instanceof is false for both.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AreaDialog);
    }
}
