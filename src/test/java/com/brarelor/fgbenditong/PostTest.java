/*
 * Covers the post list on the 资讯 tab, the post detail screen with its comments, and the user's own
 * posts, all against the test server. Helpers set a user that has only an id, open MainActivity
 * and wait for MyApp's city list, and open a detail screen by post id. Another helper picks a line
 * from the category or sort popup and waits for the list to be replaced. The list tests reach the
 * 帖子 page through NewsTest's tab helpers and read rows from the adapter behind the list's header.
 * Opened screens are checked through the intents recorded on the activity's shadow.
 */
package com.brarelor.fgbenditong;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarelor.fgbenditong.adapter.SuperBaseAdapter;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.Post;
import com.brarelor.fgbenditong.bean.PostInfo.PostsBean.CommentBean;
import com.brarelor.fgbenditong.bean.User;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 (the 帖子 page), 9 (post detail and comments) and 14 (my posts). */
public class PostTest extends AppTestBase {

    /**
     * Only the id is set and the other User fields keep their defaults; names shown on screen come
     * from the server, not from this object.
     */
    static void user(String id) {
        User u = new User();
        u.id = id;
        MyApp.getInstance().setUser(u);
    }


    /** MainActivity's home has set MyApp's city list from the server's areas, as before any post is opened. */
    static MainActivity home() {
        // Waits for the city list only; other home requests may still be pending when this
        // returns.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> MyApp.getInstance().getCityList() != null);
        return a;
    }

    /**
     * Opens the detail screen for one post id and waits until it either finishes, as it does for
     * an unknown id, or shows a title; the caller checks which of the two happened.
     */
    static PostDateilActivity detail(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PostDateilActivity.class).putExtra("id", id);
        PostDateilActivity d = Robolectric.buildActivity(PostDateilActivity.class, i).setup().get();
        idleUntil(() -> d.isFinishing() || text(d, R.id.post_tv_title).length() > 0);
        return d;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Maps each adapter row through f in display order; the adapter holds the posts without the
     * list's header row.
     */
    private static <T> List<T> col(SuperBaseAdapter<Post.PostsListBean> rows, Function<Post.PostsListBean, T> f) {
        List<T> l = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) l.add(f.apply(rows.getItem(i)));
        return l;
    }

    /** Picks a line of the popup under the header row and waits for the list the server sends back. */
    private static List<String> pick(Fragment tiezi, int header, int line, SuperBaseAdapter<Post.PostsListBean> rows) {
        // Keeps the first row's identity; the final wait ends only when the list has been replaced
        // with new row objects, even if the same post comes first again.
        Object before = rows.getItem(0);
        // The popup from any earlier pick, so the wait below ends only once a new popup has been
        // shown.
        PopupWindow old = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // tap keeps taps more than 300 ms apart, so a second pick on the same header is not
        // dropped as a repeat click.
        tap(tiezi.getView().findViewById(header));
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != old);
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) p.getContentView().findViewById(R.id.list_cate);
        List<String> lines = new ArrayList<>();
        // Collects every line of the popup in order, so the caller can check the labels.
        for (int i = 0; i < lv.getCount(); i++) lines.add((String) lv.getItemAtPosition(i));
        shadowOf(lv).performItemClick(line);
        // The pick must bring back a fresh list, or this wait fails with a timeout after ten
        // seconds.
        idleUntil(() -> rows.getItem(0) != before);
        return lines;
    }

    /** The list shows; a row (after the list's header row) opens its post. */
    @Test
    public void postListOpensThePostOfTheRow() {
        MainActivity a = NewsTest.consultTab();
        PullToRefreshListView plv = NewsTest.plv(NewsTest.page(a, 1), R.id.plv);
        SuperBaseAdapter<Post.PostsListBean> rows = NewsTest.rows(plv);
        idleUntil(() -> rows.getCount() > 0);
        assertTrue(col(rows, Post.PostsListBean::getId).containsAll(Arrays.asList("401", "402", "403", "404")));
        // List position 2 is adapter row 1, because the list's header row sits at position 0.
        shadowOf(plv.getRefreshableView()).performItemClick(2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PostDateilActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rows.getItem(1).getId(), next.getStringExtra("id"));
    }

    /** The category popup lists 全部 and the server's categories and filters; a pull brings all back. */
    @Test
    public void categoryPopupFiltersAndPullShowsAll() {
        MainActivity a = NewsTest.consultTab();
        Fragment tiezi = NewsTest.page(a, 1);
        PullToRefreshListView plv = NewsTest.plv(tiezi, R.id.plv);
        SuperBaseAdapter<Post.PostsListBean> rows = NewsTest.rows(plv);
        idleUntil(() -> rows.getCount() > 0);
        assertEquals(Arrays.asList("全部", "求职招聘", "房屋租售", "二手交易", "生活杂谈"), pick(tiezi, R.id.ll_all_class, 2, rows));
        assertTrue(col(rows, Post.PostsListBean::getId).contains("402"));
        assertEquals(Collections.nCopies(rows.getCount(), "房屋租售"), col(rows, Post.PostsListBean::getPostsType));
        pick(tiezi, R.id.ll_all_class, 0, rows);
        assertTrue(col(rows, Post.PostsListBean::getId).containsAll(Arrays.asList("401", "402", "403", "404")));
        // Filtered again before pulling, so the pull is seen to bring all the posts back.
        pick(tiezi, R.id.ll_all_class, 2, rows);
        NewsTest.pull(plv);
        assertTrue(col(rows, Post.PostsListBean::getId).containsAll(Arrays.asList("401", "402", "403", "404")));
    }

    /** 人气 sorts by clicks, 时间 by date, both newest/most first; 默认 keeps the server's order; a view counts a click. */
    @Test
    public void sortPopupAndClicksCounted() {
        MainActivity a = NewsTest.consultTab();
        Fragment tiezi = NewsTest.page(a, 1);
        SuperBaseAdapter<Post.PostsListBean> rows = NewsTest.rows(NewsTest.plv(tiezi, R.id.plv));
        idleUntil(() -> rows.getCount() > 0);
        assertEquals(Arrays.asList("默认", "人气", "时间"), pick(tiezi, R.id.ll_rank, 1, rows));
        // getGoodNum holds the click count as a string, so it is parsed to compare numbers. A
        // descending copy that equals the shown order proves the sort.
        List<Integer> clicks = col(rows, p -> Integer.parseInt(p.getGoodNum()));
        List<Integer> sorted = new ArrayList<>(clicks);
        sorted.sort(Collections.reverseOrder());
        assertEquals(sorted, clicks);
        pick(tiezi, R.id.ll_rank, 2, rows);
        // The dates are compared as strings, which orders them by time when they all share one
        // fixed-width format.
        List<String> dates = col(rows, Post.PostsListBean::getPubdate);
        List<String> newest = new ArrayList<>(dates);
        newest.sort(Collections.reverseOrder());
        assertEquals(newest, dates);
        pick(tiezi, R.id.ll_rank, 0, rows);
        List<String> ids = col(rows, Post.PostsListBean::getId);
        // 默认 keeps the server's order, here 401 before 402 before 403.
        assertTrue(ids.indexOf("401") < ids.indexOf("402") && ids.indexOf("402") < ids.indexOf("403"));
        // The click count of 403 before it is opened; opening the detail adds one on the server,
        // which shows after a pull reloads the list.
        int was = Integer.parseInt(rows.getItem(ids.indexOf("403")).getGoodNum());
        detail("403");
        NewsTest.pull(NewsTest.plv(tiezi, R.id.plv));
        // 403 is looked up by id again, since the reload may have moved it.
        assertEquals(was + 1, Integer.parseInt(rows.getItem(col(rows, Post.PostsListBean::getId).indexOf("403")).getGoodNum()));
    }

    /** Title, area name, content and comments (with their writers' names); a sent comment shows after the reload. */
    @Test
    public void detailShowsThePostAndASentComment() {
        home();
        PostDateilActivity d = detail("401");
        assertEquals("招聘餐厅服务员", text(d, R.id.post_tv_title));
        assertEquals("莞城", text(d, R.id.post_tv_city));
        assertEquals("莞城火锅店招服务员两名，包食宿，月休四天。", text(d, R.id.post_tv_content));
        ListView lv = (ListView) d.findViewById(R.id.post_lv);
        // Row 0 of the comment list is the comment already stored on post 401.
        assertEquals("李四", ((CommentBean) lv.getAdapter().getItem(0)).getUserName());
        user("501");
        // nanoTime makes the text unique, so the last row cannot be a comment left by an earlier
        // run.
        String said = "还招人吗" + System.nanoTime();
        ((TextView) d.findViewById(R.id.comment_et_content)).setText(said);
        // A reload puts in a new adapter, so a different adapter object shows that the comments
        // came back.
        ListAdapter before = lv.getAdapter();
        d.findViewById(R.id.comment_tv_publish).performClick();
        // The box is emptied as soon as the comment is sent, before the server answers.
        assertEquals("", text(d, R.id.comment_et_content));
        idleUntil(() -> lv.getAdapter() != before);
        CommentBean last = (CommentBean) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1);
        assertEquals(said, last.getCommentContent());
        // The writer's name comes from the server for user 501, since the local User only carries
        // an id.
        assertEquals("张三", last.getUserName());
    }

    /** No user, or an empty comment, is refused with the code's toasts; a post the server lacks closes the screen. */
    @Test
    public void commentRefusalsAndUnknownPost() {
        home();
        PostDateilActivity d = detail("402");
        // With no user and an empty box, the login toast appears, which shows the login check
        // comes before the content check.
        d.findViewById(R.id.comment_tv_publish).performClick();
        assertEquals("您还没有登录，请登录再发表评论", ShadowToast.getTextOfLatestToast());
        user("502");
        d.findViewById(R.id.comment_tv_publish).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The server has no post 999999; detail returns once the screen is finishing.
        assertTrue(detail("999999").isFinishing());
    }

    /** My posts lists the user's posts only, and a row opens its post. */
    @Test
    public void myPostsListsOnlyTheUsersPosts() {
        // User 501 owns 401 and 403 but not 402 or 404, as the checks below require.
        user("501");
        MyTieziActivity a = Robolectric.buildActivity(MyTieziActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.list_mytiezi);
        // The adapter is only set once the answer arrives.
        idleUntil(() -> lv.getAdapter() != null);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            Post.PostsListBean p = (Post.PostsListBean) lv.getItemAtPosition(i);
            ids.add(p.getId());
            assertEquals("张三", p.getLinkman());
        }
        assertTrue(ids.containsAll(Arrays.asList("401", "403")));
        assertFalse(ids.contains("402") || ids.contains("404"));
        // This ListView has no header row, so position 1 is the second post in ids.
        shadowOf(lv).performItemClick(1);
        assertEquals(ids.get(1), shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }
}
