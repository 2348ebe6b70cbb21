/*
 * Drives the search screen and the convenience-services screen through Robolectric, and checks
 * what each tap or search action starts by reading the intents that the shadow activity records.
 * Each test builds its activity, waits with idleUntil for server data to fill the views, then
 * asserts on the next started activity. In the search flow, the intent started by the search
 * screen is passed straight into the result screen. The logged-in user is set on the shared MyApp
 * between two clicks on the same row, so where that row leads depends on the user present at click
 * time.
 */
package com.brarelor.fgbenditong;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the search screen and its results; job 16: the convenience-services screen. */
public class SearchTest extends AppTestBase {

    /**
     * Returns the target class name of an explicit intent, and needs getComponent to be set: an
     * implicit intent would make this throw a NullPointerException.
     */
    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void hotWordSearchListsMatchingSuppliersAndOpensOneAfterLogin() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The tag cloud fills asynchronously, so its child count is polled rather than read right
        // after setup.
        idleUntil(() -> search.tag_cloud_view.getChildCount() > 0);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < search.tag_cloud_view.getChildCount(); i++)
            tags.add(((TextView) search.tag_cloud_view.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("火锅", "KTV", "药店", "家政", "超市", "电影院"), tags);

        // Child 2 is the third tag, 药店, per the list asserted above, and clicking it copies its
        // text into the search field.
        search.tag_cloud_view.getChildAt(2).performClick();
        assertEquals("药店", search.et_search.getText().toString());
        // Fires the keyboard's search action on the field, which is what makes the screen start
        // the result activity.
        search.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started(results));

        // The recorded intent is reused so that the result screen gets exactly the extras the
        // search screen put in.
        SearchResultActivity list = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        idleUntil(() -> list.adapter.getCount() > 0);
        // 药店 is the shop's category, not in its name: the keyword matches categories too
        assertEquals(1, list.adapter.getCount());
        assertEquals("康宁大药房", list.adapter.getItem(0).getSupplierName());

        ListView rows = list.findViewById(R.id.search_result_lv);
        // The view and id are passed as null and 0, and position 0 is the only result row.
        rows.performItemClick(null, 0, 0);
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        // With no user set yet in this test, the row click goes to login instead of the detail
        // screen.
        assertEquals(LoginActivity.class.getName(), started(shadowOf(list).getNextStartedActivity()));

        User user = new User();
        user.id = "501";
        // Setting the user on the shared MyApp instance is enough for the same row click to reach
        // the detail screen.
        MyApp.getInstance().setUser(user);
        rows.performItemClick(null, 0, 0);
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShangJiaDetaileActivity.class.getName(), started(detail));
        // The supplier travels as a serializable extra named bean, and 104 is its id on the
        // server.
        assertEquals("104", ((SupplierInfo.SupplierBean) detail.getSerializableExtra("bean")).getId());
    }

    @Test
    public void emptyKeywordToastsAndOpensNothing() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Search is fired with nothing typed in the field.
        search.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** Before the list comes, an item opens nothing. */
    @Test
    public void convenienceItemsWaitForTheirList() {
        // With the network cut off, the service list never arrives, so a.list stays unset when the
        // tap happens.
        noNetwork();
        BenifitPeopleActivity a = Robolectric.buildActivity(BenifitPeopleActivity.class).setup().get();
        tap(a.fuwu.get(0));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void convenienceItemsOpenTheirPagesAndSearchOpensSearch() {
        BenifitPeopleActivity a = Robolectric.buildActivity(BenifitPeopleActivity.class).setup().get();
        // list is null until the server answers, and this test takes that as the point when items
        // become clickable.
        idleUntil(() -> a.list != null);
        assertEquals(3, a.list.size());
        // All three groups of text items are clicked in one pass, and each click must open the web
        // screen with a title that contains the item's own label.
        List<TextView> items = new ArrayList<>(a.zhuangxiu);
        items.addAll(a.jiancai);
        items.addAll(a.fuwu);
        Set<String> urls = new HashSet<>();
        for (TextView item : items) {
            item.performClick();
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(UrlWebViewActivity.class.getName(), started(page));
            String title = page.getStringExtra("title");
            assertTrue(title + " for " + item.getText(), title.contains(item.getText()));
            urls.add(page.getStringExtra("url"));
        }
        // The set collapses repeats, so this counts distinct urls across all the clicked items.
        assertEquals(13, urls.size());

        tap(a.findViewById(R.id.car_rl_search));
        assertEquals(SearchActivity.class.getName(), started(shadowOf(a).getNextStartedActivity()));
    }
}
