package com.brarelor.fgbenditong;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.brarelor.fgbenditong.adapter.SuperBaseAdapter;
import com.brarelor.fgbenditong.bean.ZiXun;
import com.brarelor.fgbenditong.fragment.ConsultFragment;
import com.brarelor.fgbenditong.fragment.TieZiFragment;
import com.brarelor.fgbenditong.fragment.ZiXunFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the 资讯 page of the 资讯 tab, paged by pulling, and its rows opening their pages. */
public class NewsTest extends AppTestBase {

    /** MainActivity, its home loaded, switched to the 资讯 tab once its pages exist. */
    static MainActivity consultTab() {
        MainActivity a = PostTest.home();
        a.findViewById(R.id.main_zixun).performClick();
        idleUntil(() -> page(a, 1) != null);
        return a;
    }

    /** Page 0 (资讯) or 1 (帖子) of the ConsultFragment. */
    static Fragment page(MainActivity a, int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof ConsultFragment)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (c.getView() != null && (i == 0 ? c instanceof ZiXunFragment : c instanceof TieZiFragment))
                        return c;
        return null;
    }

    static PullToRefreshListView plv(Fragment f, int id) {
        return (PullToRefreshListView) f.getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    static <T> SuperBaseAdapter<T> rows(PullToRefreshListView plv) {
        return (SuperBaseAdapter<T>) ((HeaderViewListAdapter) plv.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    /** Pulls the list down as a finger does and waits for the answer to end the refresh. */
    static void pull(PullToRefreshListView plv) {
        while (plv.getRefreshableView().canScrollList(-1)) plv.getRefreshableView().scrollListBy(-300);
        drag(plv, 10, 60, 80, 400, 400);
    }

    /** Pushes the list up from its end, as a finger does to load more. */
    static void pullUp(PullToRefreshListView plv) {
        while (plv.getRefreshableView().canScrollList(1)) plv.getRefreshableView().scrollListBy(300);
        drag(plv, 360, 310, 290, 10, 10);
    }

    private static void drag(PullToRefreshListView plv, int... ys) {
        for (int i = 0; i < 5; i++) {
            int act = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            plv.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 10, ys[i], 0));
        }
        assertTrue(plv.isRefreshing());
        idleUntil(() -> !plv.isRefreshing());
    }

    private static List<String> ids(SuperBaseAdapter<ZiXun.InfoListBean> rows) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) ids.add(rows.getItem(i).getDetailPath().replaceAll(".*/", ""));
        return ids;
    }

    /** The server pages by 3 in order; each pull up appends the next page until an empty one says so, a pull down loads page 1 again. */
    @Test
    public void pullingUpLoadsTheNextPagesAndDownReloads() {
        MainActivity a = consultTab();
        PullToRefreshListView plv = plv(page(a, 0), R.id.zixun_rv);
        SuperBaseAdapter<ZiXun.InfoListBean> rows = rows(plv);
        idleUntil(() -> rows.getCount() > 0);
        assertEquals(Arrays.asList("301", "302", "303"), ids(rows));
        pullUp(plv);
        assertEquals(Arrays.asList("301", "302", "303", "304", "305", "306"), ids(rows));
        pullUp(plv);
        assertEquals(Arrays.asList("301", "302", "303", "304", "305", "306", "307"), ids(rows));
        ShadowToast.reset();
        pullUp(plv);
        assertEquals("没有更多的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(7, rows.getCount());
        pull(plv);
        assertEquals(Arrays.asList("301", "302", "303"), ids(rows));
    }

    /** A group's banner opens the group's page, ll1 and ll2 its first and second entries. */
    @Test
    public void bannerAndEntriesOpenTheirPages() {
        MainActivity a = consultTab();
        PullToRefreshListView plv = plv(page(a, 0), R.id.zixun_rv);
        SuperBaseAdapter<ZiXun.InfoListBean> rows = rows(plv);
        idleUntil(() -> rows.getCount() > 0);
        View row = rows.getView(0, null, plv.getRefreshableView());
        String[] want = {"301", "201", "205"};
        int[] views = {R.id.iv_title, R.id.ll1, R.id.ll2};
        for (int i = 0; i < 3; i++) {
            row.findViewById(views[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(UrlWebViewActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("url").endsWith("/rest/infoIntf/page/" + want[i]));
        }
    }

    /** A one-entry group (302) shows and opens only its entry, and one with none shows neither slot, also in a row that showed a two-entry group (303). */
    @Test
    public void oneEntryGroupShowsOnlyItsEntry() {
        MainActivity a = consultTab();
        PullToRefreshListView plv = plv(page(a, 0), R.id.zixun_rv);
        SuperBaseAdapter<ZiXun.InfoListBean> rows = rows(plv);
        idleUntil(() -> rows.getCount() > 2);
        View row = rows.getView(1, rows.getView(2, null, plv.getRefreshableView()), plv.getRefreshableView());
        assertEquals(View.GONE, row.findViewById(R.id.ll2).getVisibility());
        row.findViewById(R.id.ll1).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("/rest/infoIntf/page/202"));
        rows.getItem(1).getDetailList().clear();
        row = rows.getView(1, rows.getView(2, null, plv.getRefreshableView()), plv.getRefreshableView());
        assertEquals(View.GONE, row.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll2).getVisibility());
    }
}
