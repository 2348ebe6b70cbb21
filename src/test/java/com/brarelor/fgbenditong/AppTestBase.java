package com.brarelor.fgbenditong;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.httpUtils.UserInfoHttpUtils;
import com.brarelor.fgbenditong.server.BackendServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the server stand-in, reached through the HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        BackendServer.useAsProxy(server);
    }

    /** Until the test ends, every request fails as with no network: the proxy setting names a closed port. */
    protected static void noNetwork() {
        System.setProperty("http.proxyPort", "1");
    }

    @After
    public void networkBack() {
        BackendServer.useAsProxy(server);
    }

    /** Idles the main looper, where xUtils delivers its answers, until the condition holds. */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view as a user's separate tap: xUtils drops an @Event click within 300 ms of the last one. */
    protected static void tap(View view) {
        long after = System.currentTimeMillis() + 310;
        idleUntil(() -> System.currentTimeMillis() > after);
        view.performClick();
    }

    /** Keeps what an http util of the app hands back, and whether it finished. */
    protected static class Answer<T> implements BeanCallBack<T> {
        T value;
        boolean called, finished;

        public void CallBack(T t) {
            value = t;
            called = true;
        }

        public void onFinish() {
            finished = true;
        }

        Answer<T> await() {
            idleUntil(() -> called || finished);
            return this;
        }
    }

    /** Runs an http util of the app and returns what it hands back. */
    protected static <T> T answer(Consumer<BeanCallBack<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        return answer.await().value;
    }

    /** A newly registered account, logged in. */
    protected static User register(String name) {
        String phone = String.format("13%09d", System.nanoTime() % 1000000000L);
        String result = answer(cb -> UserInfoHttpUtils.Regist(phone, name, "123456", cb));
        User user = JSON.parseObject(result).getObject("user", User.class);
        MyApp.getInstance().setUser(user);
        return user;
    }
}
