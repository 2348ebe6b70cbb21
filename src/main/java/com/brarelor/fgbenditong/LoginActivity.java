/*
 * Logs the user in, either with phone and password through UserInfoHttpUtils or through a
 * third-party flow run by ThreeHttpUtils. All of these paths end in the same loginCallBack. That
 * callback stores the user on MyApp, saves the login type in the "xdn" preferences and serializes
 * the user to "user.oo". It then returns RESULT_OK and closes the screen. MainActivity reads the
 * same preferences and file at startup to log in again.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.LoginCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.httpUtils.ThreeHttpUtils;
import com.brarelor.fgbenditong.httpUtils.UserInfoHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.io.IOException;
import java.io.ObjectOutputStream;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    /**
     * These are intent extra keys. A caller can use them to prefill the phone and password fields;
     * a missing extra leaves the field empty.
     */
    public static final String DATA_PHONE = "phone";
    public static final String DATA_PSW = "psw";
    @ViewInject(R.id.ed_input_phone)
    private EditText mEdInputPhone;

    @ViewInject(R.id.ed_input_psw)
    private EditText mEdInputPsW;
    /**
     * The dialog is only created by the password login path, so it stays null for third-party
     * logins.
     */
    Dialog dialog;

    private ThreeHttpUtils utils;

    public ThreeHttpUtils getUtils() {
        return utils;
    }

    public void setUtils(ThreeHttpUtils utils) {
        this.utils = utils;
    }

    /**
     * This static reference is set in initData to the latest LoginActivity instance.
     */
    public static LoginActivity instance = null;

    /**
     * The password is kept here so loginCallBack can put it on the returned user. That saved
     * password is what MainActivity later reuses to log in again.
     */
    String psw;

    @Override
    protected void initData() {
        //将状态栏设置为亮色
        initStatusbar(LoginActivity.this, android.R.color.white);
        mEdInputPhone.setText(getIntent().getStringExtra(DATA_PHONE));
        mEdInputPsW.setText(getIntent().getStringExtra(DATA_PSW));
        // utils is created here, so the third-party click handlers and onActivityResult depend on
        // initData having run.
        utils = new ThreeHttpUtils(this);
        instance = this;

    }

    @Event(R.id.login_tv_register)
    private void login_tv_registerClick(View view) {
        jumpActivity(RegisterActivity.class);
    }

    @Event(R.id.login_tv_wangjimima)
    private void login_tv_wangjimimaClick(View view) {
        jumpActivity(RetrievePasswordActivity.class);
    }

    @Event(R.id.login_tv_login)
    private void login_tv_loginClick(View view) {
        login();
    }

    /**
     * Any editor action on the password field starts a login. Returning true consumes the action.
     */
    @Event(value = R.id.ed_input_psw, type = TextView.OnEditorActionListener.class)
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        login();
        return true;
    }

    LoginCallBack<User> loginCallBack = new LoginCallBack<User>() {
        @Override
        public void CallBack(User user, String sLoginType, String sOpenId, String sAccessToken) {
            // The password comes from the psw field. For a third-party login it holds whatever
            // login() last read, or null if login() never ran.
            user.setPassword(psw);
            MyApp.getInstance().setUser(user);
            try {
                SharedPreferences prefs = LoginActivity.this.getSharedPreferences("xdn", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // For "org" only the type is stored. Other types also store openid and
                // accesstoken, which MainActivity uses to repeat the third-party login.
                if (sLoginType.equals("org")) {
                    editor.putString("logintype", "org");
                } else {
                    editor.putString("logintype", sLoginType);
                    editor.putString("openid", sOpenId);
                    editor.putString("accesstoken", sAccessToken);
                }
                editor.commit();
                // The whole User object is serialized to the private file "user.oo", replacing any
                // earlier copy. An IOException here is only printed, and the login still
                // completes.
                ObjectOutputStream oos = new ObjectOutputStream(LoginActivity.this.openFileOutput("user.oo", MODE_PRIVATE));
                oos.writeObject(user);
                oos.flush();
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            showToast("登陆成功");
            LoginActivity.this.setResult(RESULT_OK);
            LoginActivity.this.finish();
        }

        @Override
        public void onFinish() {
            // The null check covers third-party logins, where no dialog was shown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };


    @Event(R.id.iv_sina)
    private void sinaLogin(View view) {
        // Each third-party button points utils at the shared callback before starting its flow.
        utils.setCallback(loginCallBack);
        utils.sinaLogin();
    }

    @Event(R.id.iv_wechat)
    private void wechatLogin(View view) {
        utils.setCallback(loginCallBack);
        utils.WeChatLogin(getContext());
    }

    @Event(R.id.iv_qq)
    private void qqLogin(View view) {
        utils.setCallback(loginCallBack);
        utils.QQLogin();
    }

    /**
     * Both fields are checked in order, phone then password. The dialog is shown and the request
     * sent only when both are non-empty.
     */
    private void login() {

        String phone = mEdInputPhone.getText().toString();
        psw = mEdInputPsW.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (TextUtils.isEmpty(psw)) {
            showToast("密码不能为空");
        } else {
            dialog=BoxUtils.showDialog(this);
            UserInfoHttpUtils.Login(phone, psw, loginCallBack);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to utils so a third-party login flow that returns through an
        // activity result can finish.
        utils.onResult(requestCode, resultCode, data);
    }
}
