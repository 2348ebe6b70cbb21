/*
 * Registers a new account after checking the phone number, password, username length and an SMS
 * verification code fetched from the server. Requesting a code disables the send button and starts
 * a one-second Timer whose task posts a message to mHandler. mHandler counts s down on the main
 * thread and re-enables the button at zero. A successful registration opens the login screen and
 * closes this one.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.httpUtils.UserInfoHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;
import com.brarelor.fgbenditong.utils.ValidatorUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.ed_input_phone)
    private EditText ed_input_phone;
    @ViewInject(R.id.ed_input_psw)
    private EditText ed_input_psw;
    @ViewInject(R.id.ed_input_verify)
    private EditText ed_input_verify;
    @ViewInject(R.id.ed_uername)
    private  EditText ed_uername;
    @ViewInject(R.id.cb_agress)
    private CheckBox cb_agress;
    @ViewInject(R.id.tv_get_verify)
    private TextView tv_get_verify;
    @ViewInject(R.id.tv_register)
    private TextView tv_register;
    private String code;
    private TimerTask task;
    private Timer timer;
    /**
     * Seconds left on the resend countdown; starts at 45 and is set to 40 after each finished
     * countdown.
     */
    private int s =45;

    @Override
    protected void initData() {

    }
    @Event(R.id.tv_register)
    private void tv_registerClick(View v){
        String phone = ed_input_phone.getText().toString();
        String psw = ed_input_psw.getText().toString();
        String verify = ed_input_verify.getText().toString();
        String username = ed_uername.getText().toString();

        // Checks stop at the first failure. The username must be 4 to 20 characters inclusive, so
        // "abc" is rejected and a 20-character name passes.
        if (!ValidatorUtils.isMobile(phone)){
            showToast("请输入正确的电话号码");
            return;
        }else if (!ValidatorUtils.isPassword(psw)){
            showToast("请输入正确的密码");
            return;
        }else if (username.length() < 4 || username.length()>20){
            showToast("请输入正确的用户名");
            return;
        }else if (!verify.equals(code)){
            showToast("验证码错误");
            return;
        }

        final Dialog dialog = BoxUtils.showDialog(this);
        UserInfoHttpUtils.Regist(phone, username, psw, new BeanCallBack<String>() {
            @Override
            public void CallBack(String cbBaseBean) {
                showToast("注册成功");
                jumpActivity(LoginActivity.class);
                finish();
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });


    }
    @Event(R.id.tv_get_verify)
    private void tv_get_verifyClick(View v){
        // A new task is made on each click because a java.util.TimerTask can be scheduled only
        // once.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage();//获得handler message；
                message.what = 1;
                mHandler.sendMessage(message);//将消息放入消息队列中
            }
        };

        String  phone = ed_input_phone.getText().toString();
        boolean isPhone = ValidatorUtils.isMobile(phone);
        if (!isPhone){
            showToast("请输入正确的电话号码");
        }else{
            // The button is disabled before the request so repeated taps cannot send several
            // codes.
            tv_get_verify.setText("已发送"+s+"秒");
            tv_get_verify.setEnabled(false);
            final Dialog dialog = BoxUtils.showDialog(this);
            UserInfoHttpUtils.verify(phone, new BeanCallBack<String>() {
                @Override
                public void CallBack(String verifyCode) {
                    code = verifyCode;
                    // The timer is created only after a code arrives; as a daemon timer it does
                    // not keep the process alive.
                    timer = new Timer(true);//开启定时器
                    timer.schedule(task, 1000, 1000); //每隔1s更新一次 并开启定时任务1s后开始执行
                }
                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // timer is still null here when CallBack never created one, so the button is
                    // re-enabled at once instead of waiting out a countdown.
                    if (timer == null) { //没有收到验证码, 可以重新发送
                        tv_get_verify.setText("重新发送");
                        tv_get_verify.setEnabled(true);
                    }
                }
            });
        }
    }
    @Event(R.id.tv_login)
    private void register_tv_loginClick(View v){
        jumpActivity(LoginActivity.class);
        finish();
    }

    /**
     * TimerTask runs on the timer's thread, so the view updates are made here on the main thread
     * instead. With s at 45 the label reads 44, 43 and so on; at 0 the timer is cancelled and
     * cleared so the next click can start over.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                        s--;
                        if (s==0){
                            timer.cancel();
                            timer = null;
                            tv_get_verify.setText("重新发送");
                            tv_get_verify.setEnabled(true);
                            s=40;
                        }else{
                            tv_get_verify.setText("已发送"+s+"秒");
                        }
                    break;

            }
        }
    };


}
