package com.brarelor.fgbenditong;

import android.os.Looper;
import android.view.View;

import com.brarelor.fgbenditong.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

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
}
