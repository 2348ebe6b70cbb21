/*
 * Wraps the account requests to the server: login, registration, SMS code, fetching the stored
 * password and changing it. Each method builds its params object and sends a GET or POST through
 * xUtils. It logs the reply with ZLog, hands one extracted field or the raw text to the caller,
 * and relays onAfterFinished to the callback's onFinish. Results arrive asynchronously, after the
 * method has returned.
 */
package com.brarelor.fgbenditong.httpUtils;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.LoginCallBack;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.httpparams.LoginParams;
import com.brarelor.fgbenditong.httpparams.PassWordParams;
import com.brarelor.fgbenditong.httpparams.RegistParams;
import com.brarelor.fgbenditong.httpparams.UpDataPswParams;
import com.brarelor.fgbenditong.httpparams.VerifyParams;
import com.brarelor.fgbenditong.utils.ZLog;

import org.xutils.x;

//用户信息请求类
public class UserInfoHttpUtils {

    //登录
    public static void Login(String phone, String psw, final LoginCallBack<User> callBack) {
        x.http().post(new LoginParams(phone, psw), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                User user = JSON.parseObject(result).getObject("user", User.class);
                // "org" marks a phone-and-password login; the id and token slots used by
                // third-party logins stay null.
                callBack.CallBack(user, "org", null, null);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //注册
    public static void Regist(String phone, String name, String psw, final BeanCallBack<String> callBack) {
        x.http().post(new RegistParams(phone, name, psw), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                callBack.CallBack(result);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取验证码
    public static void verify(String phone, final BeanCallBack<String> callBack) {
        x.http().get(new VerifyParams(phone), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                // Only the reply's "code" string is passed on, null if the field is absent.
                callBack.CallBack(JSON.parseObject(result).getString("code"));
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取当前密码
    public static void GetPsw(String phone, final BeanCallBack<String> callBack) {
        x.http().get(new PassWordParams(phone), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                // Passes the "password" string from the reply, null if absent.
                callBack.CallBack(JSON.parseObject(result).getString("password"));
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //修改密码
    public static void upDataPsw(String phone, String psw, String old, final BeanCallBack<Boolean> callBack) {
        x.http().post(new UpDataPswParams(phone, psw, old), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                // Reports true without reading the reply; nothing in this method passes false.
                callBack.CallBack(true);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }
}
