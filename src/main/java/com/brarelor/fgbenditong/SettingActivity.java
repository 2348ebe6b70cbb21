/*
 * Settings screen whose buttons open the about and feedback screens, compare the installed version
 * with the one reported by a server, and log the user out. Every button is bound through an xUtils
 * @Event handler, which is why initData is empty.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.Version;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.utils.BoxUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Event(R.id.tv_about)
    private void tv_aboutClick(View v) {
        jumpActivity(AboutActivity.class);
    }

    @Event(R.id.tv_comment)
    private void tv_commentClick(View v) {
        jumpActivity(FeedBackActivity.class);
    }

    @Event(R.id.tv_checknew)
    private void tv_checknewClick(View v) {
        final Dialog dialog = BoxUtils.showDialog(getContext());
        // The response body is parsed as JSON into Version. The toast then shows the installed
        // versionName from getVersion next to the server's version string.
        RequestParams params = new RequestParams("http://203.0.113.24/rest/baseIntf/version");
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                Version version = JSON.parseObject(result, Version.class);
                String sVersion = version.getVersion();
                showToast("当前版本:" + getVersion() + "\n最新版本：" + sVersion);
            }

            @Override
            public void onAfterFinished() {
                // The dialog shown before the request is closed in the finish callback rather than
                // in the success handler.
                dialog.dismiss();
            }
        });

    }

    /**
     * Looks up this app's own package in PackageManager and returns its versionName. If the lookup
     * throws, it logs the error and returns the empty string it started with.
     */
    public String getVersion() {
        String versionName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @Event(R.id.tv_logoff)
    private void tv_logoffClick(View v) {
        // Logout clears the in-memory user first, then blanks the stored login fields in the "xdn"
        // preferences. commit writes them synchronously before the login screen opens, and finish
        // removes this screen from the back stack.
        MyApp.getInstance().setUser(null);
        SharedPreferences sharedPreferences = getSharedPreferences("xdn",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("logintype", "");
        editor.putString("logintype", "");
        editor.putString("openid", "");
        editor.putString("accesstoken", "");
        editor.commit();
        jumpActivity(LoginActivity.class);
        finish();
    }
}
