/*
 * Shows the signed-in user's profile. initData reads the current User from MyApp once, writes its
 * userName into both text views, and has the xUtils image loader bind user.image into the round
 * header view. The back button closes the screen.
 */
package com.brarelor.fgbenditong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.view.CircleImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_myinfo)
public class MyInfoActivity extends BaseActivity {

    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.civ_head)
    CircleImageView civ_Header;
    @ViewInject(R.id.tv_username)
    TextView tv_userName;
    @ViewInject(R.id.tv_nickname)
    TextView tv_nickName;


    @Override
    protected void initData() {
        // The user is read without a null check, so this screen expects a user to be logged in
        // before it is opened.
        User user = MyApp.getInstance().getCurrentUser();
        tv_userName.setText(user.userName);
        tv_nickName.setText(user.userName);
        x.image().bind(civ_Header,user.image);
    }

    @Event(value = {R.id.iv_back})
    private void iv_backClick(View view) {
        finish();
    }
}
