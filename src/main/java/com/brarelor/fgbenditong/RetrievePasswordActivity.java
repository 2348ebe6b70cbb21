/*
 * Resets the password for a phone number once it is confirmed with an SMS verification code.
 * Sending a code works as in registration: the button is disabled, a daemon Timer ticks once a
 * second, and mHandler counts s down on the main thread until the button is enabled again.
 * Confirming first calls GetPsw for the phone. When that returns a non-null value, it is passed
 * with the new password to upDataPsw.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
 * 找回密码
 */
@ContentView(R.layout.activity_repassword)
public class RetrievePasswordActivity extends BaseActivity {

    @ViewInject(R.id.ed_input_phone)
    private EditText ed_input_phone;
    @ViewInject(R.id.tv_send_msg)
    private TextView tv_send_msg;
    @ViewInject(R.id.ed_vritfy)
    private EditText ed_vritfy;
    @ViewInject(R.id.ed_new_psw)
    private EditText ed_new_psw;
    private String code;
    private TimerTask task;
    private Timer timer;
    /**
     * Countdown seconds; 45 for the first countdown and 40 after each reset in mHandler.
     */
    private int s =45;

    @Override
    protected void initData() {

    }
    @Event(R.id.tv_send_msg)
    private void tv_send_msgCilck(View v){
        // A fresh task per click, since a java.util.TimerTask cannot be scheduled twice.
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
            // Disabled up front so a second request cannot be started while this one is pending.
            tv_send_msg.setText("已发送"+s+"秒");
            tv_send_msg.setEnabled(false);
            final Dialog dialog = BoxUtils.showDialog(this);
            UserInfoHttpUtils.verify(phone, new BeanCallBack<String>() {
                @Override
                public void CallBack(String verifyCode) {
                    code = verifyCode;
                    timer = new Timer(true);//开启定时器
                    timer.schedule(task, 1000, 1000); //每隔1s更新一次 并开启定时任务1s后开始执行
                }
                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // No code received means CallBack never created a timer, so the button is made
                    // usable again right away.
                    if (timer == null) { //没有收到验证码, 可以重新发送
                        tv_send_msg.setText("重新发送");
                        tv_send_msg.setEnabled(true);
                    }
                }
            });
        }
    }
    @Event(R.id.tv_ok)
    private void tv_okClick(View v){
        final String phone = ed_input_phone.getText().toString();
        final String vritfy = ed_vritfy.getText().toString();
        final String newPsw = ed_new_psw.getText().toString();
        boolean isPhone = ValidatorUtils.isMobile(phone);
        // Checks run in order and stop at the first failure; before any code arrives, code is null
        // and the code check always fails.
        if (!isPhone){
            showToast("请输入正确的电话号码");
            return;
        }else if (!vritfy.equals(code)){
            showToast("验证码不正确");
            return;
        }else if (!ValidatorUtils.isPassword(newPsw)){
            showToast("请输入正确的密码");
            return;
        }
        // No loading dialog covers this first request; one is shown only for the update that
        // follows.
        UserInfoHttpUtils.GetPsw(phone, new BeanCallBack<String>() {
            @Override
            public void CallBack(String psw) {
                // The value from GetPsw is passed on as the third argument of upDataPsw; a null
                // value ends the flow with a failure toast.
                if (psw !=null){
                    final Dialog dialog = BoxUtils.showDialog(RetrievePasswordActivity.this);
                    UserInfoHttpUtils.upDataPsw(phone, newPsw, psw, new BeanCallBack<Boolean>() {
                        @Override
                        public void CallBack(Boolean aBoolean) {
                            // Only a true result closes the screen; false leaves the form open
                            // without a message.
                            if (aBoolean){
                                showToast("修改成功");
                                finish();
                            }
                        }
                        @Override
                        public void onFinish() {
                            dialog.dismiss();
                        }
                    });


                }else{
                    showToast("修改失败");
                }
            }
            @Override
            public void onFinish() {

            }
        });




    }

    /**
     * Messages from the timer thread land here so the label can be changed on the main thread;
     * when s reaches 0 the timer is cancelled and nulled, the button re-enabled and s set to 40.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    s--;
                    if (s==0){
                        timer.cancel();
                        timer = null;
                        tv_send_msg.setText("重新发送");
                        tv_send_msg.setEnabled(true);
                        s=40;
                    }else{
                        tv_send_msg.setText("已发送"+s+"秒");
                    }
                    break;

            }
        }
    };

}
