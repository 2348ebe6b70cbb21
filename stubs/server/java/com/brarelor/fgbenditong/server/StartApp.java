/*
 * The start command's main class: starts the backend stand-in (BackendServer) on a free port, makes it
 * the JVM's HTTP proxy, launches MainActivity under Robolectric and prints what the home screen shows.
 */
package com.brarelor.fgbenditong.server;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.brarelor.fgbenditong.MainActivity;
import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.bean.HomeBottomCat;
import com.brarelor.fgbenditong.bean.HomeTopCat;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class StartApp {

    public static void main(String[] args) {
        BackendServer server = BackendServer.start(0);
        BackendServer.useAsProxy(server);
        Result result = new JUnitCore().run(Home.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static class Home {

        @Test
        public void showHome() throws InterruptedException {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView banner = activity.findViewById(R.id.home_tv_hot);
            ViewPager top = activity.findViewById(R.id.viewPageHomeTopCat), bottom = activity.findViewById(R.id.viewPagerBotCat);
            for (int i = 0; i < 100 && (banner.getText().length() == 0 || top.getAdapter() == null || bottom.getAdapter() == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("area: " + ((TextView) activity.findViewById(R.id.tv_area)).getText());
            System.out.println("hot news: " + banner.getText() + " | " + ((TextView) activity.findViewById(R.id.hot1)).getText()
                    + " | " + ((TextView) activity.findViewById(R.id.hot2)).getText() + " | " + ((TextView) activity.findViewById(R.id.hot3)).getText());
            System.out.println("top categories, page 1: " + names(top, 0));
            System.out.println("hot convenience, pages 1-2: " + names(bottom, 0) + " " + names(bottom, 1));
        }

        /** The names on a pager's page (child i is page i while the pager shows page 0). */
        private static List<String> names(ViewPager pager, int page) {
            List<String> names = new ArrayList<>();
            if (page >= pager.getChildCount()) return names;
            Adapter a = ((GridView) pager.getChildAt(page)).getAdapter();
            for (int i = 0; i < a.getCount(); i++)
                names.add(a.getItem(i) instanceof HomeTopCat.CateListBean t ? t.getName() : ((HomeBottomCat.CateListBean) a.getItem(i)).getName());
            return names;
        }
    }
}
