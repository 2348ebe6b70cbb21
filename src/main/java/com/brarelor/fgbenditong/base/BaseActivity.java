/*
 * Base for the app's activities. On create it registers with MyApp, lets xUtils set the
 * @ContentView layout and bind views, then calls initData. On destroy it unregisters. It also
 * offers helpers for jumps, short toasts and status-bar color.
 */
package com.brarelor.fgbenditong.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import org.xutils.x;

/**
 * 用来写Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
        // Sets the @ContentView layout and binds the annotated views before initData runs.
        x.view().inject(this);
        // initData runs after injection, so subclasses can use their bound views there.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        MyApp.getInstance().removeActivity(this);
    }

    protected abstract void initData();

    /**
     * 页面跳转
     */
    public void jumpActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 简单的吐司
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public Context getContext() {
        return this;
    }

    /**
     * 设置状态栏颜色, 从 API 23 起状态栏用深色图标
     */
    public void initStatusbar(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // The light-status-bar flag, which draws dark icons, exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Adds the flag to the current flags with OR, so flags that are already set stay set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
