package com.tencent.tauth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the QQ sign-in SDK, which isn't served (no QQ app here). login answers on the
 * main thread: "cancelled", unless a test's own call has set an account with setAccount; then
 * that account's openid and access token.
 */
public class Tencent {
    private static String openId;
    private static String accessToken;

    /** Sets the QQ account that signs in; setAccount(null, null) signs nobody in. */
    public static void setAccount(String openId, String accessToken) {
        Tencent.openId = openId;
        Tencent.accessToken = accessToken;
    }

    public static void login(final LoginListener listener) {
        final String id = openId, token = accessToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(id, token);
                }
            }
        });
    }

    /** login answers by itself: no activity result is QQ's, so this handles none and answers false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface LoginListener {
        void onComplete(String openId, String accessToken);

        void onCancel();
    }
}
