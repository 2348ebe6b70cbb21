/*
 * Asks for runtime permissions one at a time per activity. Codes already granted call back at
 * once; others join a queue kept for that activity, and only the head of the queue is shown to the
 * user. The activity passes its result to requestPermissionsResult, which calls back on a grant
 * and then asks for the next queued code.
 */
package com.brarelor.fgbenditong.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

//运行时权限请求类
public class PermissionUtils {

    //请求码即下标: 2 读手机状态, 5 打电话, 6 定位, 7 读存储
    private static final String[] PERMISSIONS = {null, null, Manifest.permission.READ_PHONE_STATE, null, null,
            Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE};

    //系统一次只问一个请求, 同时发出的会被取消: 每个界面的请求排队, 队首是正在问的
    private static final Map<Activity, List<Integer>> waiting = new WeakHashMap<>();

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        // requestCode indexes PERMISSIONS directly, so only 2, 5, 6 and 7 name a permission.
        if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[requestCode]) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
            return;
        }
        List<Integer> codes = waiting.get(activity);
        if (codes == null) {
            waiting.put(activity, codes = new ArrayList<>());
        }
        codes.add(requestCode);
        // Only a new queue head is asked now: asking for 5 then 6 shows 5, and 6 waits for 5's
        // result.
        if (codes.size() == 1) {
            ask(activity, requestCode);
        }
    }

    //界面的onRequestPermissionsResult交到这里
    public static void requestPermissionsResult(Activity activity, int requestCode, int[] grantResults, PermissionGrant grant) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        }
        List<Integer> codes = waiting.get(activity);
        // A result whose code is not the queue head leaves the queue untouched. The head is
        // dropped even when denied or when grantResults is empty, so later codes are still asked,
        // with no fresh grant check.
        if (codes != null && !codes.isEmpty() && codes.get(0) == requestCode) {
            codes.remove(0);
            if (!codes.isEmpty()) {
                ask(activity, codes.get(0));
            }
        }
    }

    private static void ask(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{PERMISSIONS[requestCode]}, requestCode);
    }
}
