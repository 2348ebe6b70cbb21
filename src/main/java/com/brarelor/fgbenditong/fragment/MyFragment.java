/*
 * Shows the logged-in user's name and head image, and rows that open the user's screens. The user
 * is read again on resume and whenever the fragment is shown. Every row but settings sends a
 * logged-out user to login first.
 */
package com.brarelor.fgbenditong.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.LoginActivity;
import com.brarelor.fgbenditong.MyCallActivity;
import com.brarelor.fgbenditong.MyCollectActivity;
import com.brarelor.fgbenditong.MyInfoActivity;
import com.brarelor.fgbenditong.MyTieziActivity;
import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.SettingActivity;
import com.brarelor.fgbenditong.base.BaseFragment;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.User;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的: the logged-in user and the rows to the user's screens.
 */
public class MyFragment extends BaseFragment {
    /**
     * Shows the user's name, or the logged-out text.
     */
    @ViewInject(R.id.my_tv_name)
    TextView my_tv_name;
    @ViewInject(R.id.my_iv_head)
    ImageView my_iv_head;

    @Override
    public View getLayout() {
        return View.inflate(getContext(), R.layout.fragment_my, null);
    }

    /**
     * Nothing to fetch, because the user comes from MyApp.
     */
    @Override
    public void doRequset() {

    }

    // The user logs in after this fragment is made, so the name is shown again whenever it shows.
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * A fragment switched with hide and show gets no onResume, so showing it refreshes the user
     * here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    /**
     * Reads the user from MyApp at each call, so a login or logout made elsewhere shows up here.
     */
    private void showUser() {
        User user = MyApp.getInstance().getCurrentUser();
        // With no user, the name reads 未登录.
        my_tv_name.setText(user != null ? user.userName : "未登录");
        // Binds the head image address through xUtils, and passes null when no one is logged in.
        x.image().bind(my_iv_head, user != null ? user.image : null);
    }

    @Event({R.id.my_tv_info, R.id.my_tv_collect, R.id.my_tv_tiezi, R.id.my_tv_call, R.id.my_tv_setting})
    private void myClick(View v) {
        // Settings opens even when logged out; any other row sends the user to login and stops
        // there.
        if (v.getId() != R.id.my_tv_setting && !MyApp.getInstance().isLogin()) {
            jumpActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.my_tv_info:
                jumpActivity(MyInfoActivity.class);
                break;
            case R.id.my_tv_collect:
                jumpActivity(MyCollectActivity.class);
                break;
            case R.id.my_tv_tiezi:
                jumpActivity(MyTieziActivity.class);
                break;
            case R.id.my_tv_call:
                jumpActivity(MyCallActivity.class);
                break;
            case R.id.my_tv_setting:
                jumpActivity(SettingActivity.class);
                break;
        }
    }
}
