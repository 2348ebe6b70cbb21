package com.brarelor.fgbenditong.utils;

import android.util.Log;

/**
 * Log lines of the app, under one tag.
 */
public class ZLog {
    private static final String TAG = "TAG";

    public static void e(String msg) {
        Log.e(TAG, "-----" + msg);
    }

    /** 打印服务器返回的内容 */
    public static void showPost(String msg) {
        Log.e(TAG, "-----post-----" + msg);
    }
}
