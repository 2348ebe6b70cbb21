package com.sina.weibo.sdk.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Weibo sign-in SDK, which isn't served (no Weibo app here). authorize answers
 * on the main thread: "cancelled", unless a test's own call has set an account with setAccount;
 * then that account's uid and access token.
 */
public class SsoHandler {
    private static String uid;
    private static String accessToken;

    /** Sets the Weibo account that signs in; setAccount(null, null) signs nobody in. */
    public static void setAccount(String uid, String accessToken) {
        SsoHandler.uid = uid;
        SsoHandler.accessToken = accessToken;
    }

    public static void authorize(final AuthListener listener) {
        final String id = uid, token = accessToken;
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

    /** authorize answers by itself: no activity result is Weibo's, so this handles none and answers false. */
    public static boolean authorizeCallBack(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface AuthListener {
        void onComplete(String uid, String accessToken);

        void onCancel();
    }
}
