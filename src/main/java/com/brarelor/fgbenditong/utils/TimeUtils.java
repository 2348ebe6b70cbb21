/*
 * Formats a millisecond timestamp as minute-precision time in the device's default time zone, with
 * a new formatter on each call.
 */
package com.brarelor.fgbenditong.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** 时间戳(毫秒)转成 yyyy-MM-dd HH:mm */
    public static String getTime(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(t));
    }
}
