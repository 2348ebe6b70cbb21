/*
 * Starts two activities with the data they need as intent extras: the login screen with a phone
 * and password, and the news detail screen with an id.
 */
package com.brarelor.fgbenditong.utils;

import android.app.Activity;
import android.content.Intent;

import com.brarelor.fgbenditong.LoginActivity;
import com.brarelor.fgbenditong.ZiXunDetailActivity;

public class PublicWay {

    /** 启动登陆界面 */
    public static void StartLoginActivity(Activity act, String phone,String psw){
        // The phone and password travel under the extras "phone" and "psw" for the login screen to
        // read.
        Intent intent = new Intent(act, LoginActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("psw",psw);
        act.startActivity(intent);
    }

    public static void startZiXunDetailActivity(Activity activity,String id){
        Intent intent = new Intent(activity, ZiXunDetailActivity.class);
        // The news id travels under the extra key "data".
        intent.putExtra("data",id);
        activity.startActivity(intent);
    }
}
