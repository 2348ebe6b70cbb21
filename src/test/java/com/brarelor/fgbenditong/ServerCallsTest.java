/*
 * Calls the app's HTTP helpers and screens against the server and checks what comes back. A news
 * id passed to PublicWay becomes an intent, and the detail screen built from that intent loads a
 * page url made from SERVER_ADDRESS and the id. The helper calls that have no screen are wrapped
 * in Answer objects: each object's instance initializer passes the Answer itself as the callback,
 * and await() then gives its value or called flag. Collections made first are read back later in
 * the same test, so the order of the calls matters. The user and location set on MyApp come first
 * for the same reason.
 */
package com.brarelor.fgbenditong;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.CollectBusiness;
import com.brarelor.fgbenditong.bean.CollectZiXun;
import com.brarelor.fgbenditong.bean.KuaiJie;
import com.brarelor.fgbenditong.bean.ShouChangBean;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.httpparams.ShouChangParams;
import com.brarelor.fgbenditong.utils.PublicWay;
import com.brarelor.fgbenditong.utils.ServerInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 (news detail by id), 18 (calls without a screen) and 19 (web page, bare screens). */
public class ServerCallsTest extends AppTestBase {


    /**
     * Reads the last url that a WebView of the activity loaded, through its Robolectric shadow; it
     * stays null until a load happens, which is why callers poll on it.
     */
    private static String lastUrl(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void newsDetailByIdLoadsItsPage() {
        // Any built activity can serve as the context that starts the detail screen, and
        // CommentActivity serves only as that host here.
        Activity host = Robolectric.buildActivity(CommentActivity.class).setup().get();
        PublicWay.startZiXunDetailActivity(host, "202");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ZiXunDetailActivity.class.getName(), intent.getComponent().getClassName());
        ZiXunDetailActivity detail = Robolectric.buildActivity(ZiXunDetailActivity.class, intent).setup().get();
        idleUntil(() -> lastUrl(detail, R.id.wb) != null);
        // For id 202 the expected url is SERVER_ADDRESS followed by infoIntf/page/202.
        assertEquals(ServerInterface.SERVER_ADDRESS + "infoIntf/page/202", lastUrl(detail, R.id.wb));
        // By the time the url is loaded, the most recently created dialog must no longer be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void callsWithoutAScreenAnswerFromTheServer() {
        // a user id of this test's own, so no other test's collections mix in
        User user = new User();
        user.id = "5901";
        MyApp.getInstance().setUser(user);
        // a fix at supplier 105's own place
        MyApp.getInstance().setLat(23.0378);
        MyApp.getInstance().setLng(113.7712);

        // The double-brace subclass runs getConvenHotList with the new Answer as its callback
        // during construction, so the request is already sent when await is called.
        KuaiJie links = new Answer<KuaiJie>() {{ BaseInfoHttpUitls.getConvenHotList(this); }}.await().value;
        assertEquals(7, links.getCateList().size());
        assertEquals("https://m.weather.com.cn/", links.getCateList().get(0).getHrefUrl());

        // Three collections of different kinds are made before reading them back, and only the
        // ZIXUN one and the SHANGHU one appear in the two lists read below.
        assertTrue(new Answer<Void>() {{ BaseInfoHttpUitls.shouchangShangJia(ShouChangParams.ZIXUN, "202", this); }}.await().called);
        assertTrue(new Answer<Void>() {{ BaseInfoHttpUitls.shouchangShangJia(ShouChangParams.TIEZI, "403", this); }}.await().called);
        assertTrue(new Answer<Void>() {{ BaseInfoHttpUitls.shouchangShangJia(ShouChangParams.SHANGHU, "105", this); }}.await().called);
        List<CollectZiXun.CollectZiXunDetail> news = new Answer<List<CollectZiXun.CollectZiXunDetail>>() {{
            BaseInfoHttpUitls.getCollectZiXun(this); }}.await().value;
        assertEquals(1, news.size());
        assertEquals("202", news.get(0).getId());
        ShouChangBean shops = new Answer<ShouChangBean>() {{ BaseInfoHttpUitls.getShouChang(this); }}.await().value;
        assertEquals(1, shops.collectList.size());
        CollectBusiness.CollectBusinessDetail shop = shops.collectList.get(0);
        assertEquals("东华医院", shop.getSupplierName());
        // The distance reads 0.0km because the lat and lng set above are supplier 105's own place.
        assertEquals("0.0km", shop.getDistance());

        // a request the server refuses: its msg is toasted and no answer is handed on
        Answer<Void> refused = new Answer<Void>() {{ BaseInfoHttpUitls.shouchangShangJia(ShouChangParams.TIEZI, "999", this); }}.await();
        assertFalse(refused.called);
        assertEquals("收藏的内容不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageAndBareScreensOpen() {
        // The title and url extras set the header text and the first page that UrlWebViewActivity
        // loads.
        Intent intent = new Intent().putExtra("title", "美食点评").putExtra("url", "https://www.dianping.com/");
        UrlWebViewActivity web = Robolectric.buildActivity(UrlWebViewActivity.class, intent).setup().get();
        assertEquals("美食点评", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("https://www.dianping.com/", lastUrl(web, R.id.webview));
        WebView view = web.findViewById(R.id.webview);
        // shouldOverrideUrlLoading returns true and the new url then shows as loaded in the same
        // view, so links stay inside this screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.dianping.com/a"));
        assertEquals("https://www.dianping.com/a", lastUrl(web, R.id.webview));
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());

        // BusinessActivity opens with its first radio button checked and an empty list.
        BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        assertTrue(((RadioButton) ((RadioGroup) business.findViewById(R.id.consult_rg)).getChildAt(0)).isChecked());
        assertEquals(0, ((ListView) business.findViewById(R.id.lv)).getAdapter().getCount());
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class).setup().get();
        // android.R.id.content is the frame that holds the inflated layout, so its first child is
        // the screen's root view.
        ViewGroup content = comment.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
