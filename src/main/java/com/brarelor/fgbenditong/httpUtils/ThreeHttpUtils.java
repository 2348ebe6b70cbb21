/*
 * Signs a user in through WeChat, QQ or Weibo and, for QQ and Weibo, turns the granted account
 * into a login on this app's server. QQLogin and sinaLogin pass the account id and token to login,
 * which posts them through thirdLogin. It then parses the reply's "user" object and hands it, with
 * the login type, id and token, to the stored LoginCallBack; a cancel shows a toast and only
 * finishes. setCallback must run before either flow completes, and the owning activity forwards
 * its results to onResult. WeChat only gets an auth request, sent through the shared API object
 * the constructor builds.
 */
package com.brarelor.fgbenditong.httpUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.LoginCallBack;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.constant.Constant;
import com.brarelor.fgbenditong.utils.BoxUtils;
import com.brarelor.fgbenditong.utils.ServerInterface;
import com.brarelor.fgbenditong.utils.ZLog;
import com.sina.weibo.sdk.auth.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.xutils.http.RequestParams;
import org.xutils.x;

//第三方登录请求类
public class ThreeHttpUtils {
    public static final String WECHAT_APPID = Constant.APP_ID;
    public static final String WECHAT_SecKey = "WECHAT_SECRET_PLACEHOLDER";
    /**
     * Static and replaced by each new instance, so WeChatLogin uses the API bound to the most
     * recently constructed activity.
     */
    public static IWXAPI mWeChatApi;
    private LoginCallBack<User> callback;

    public ThreeHttpUtils(Activity activity) {
        mWeChatApi = WXAPIFactory.createWXAPI(activity, WECHAT_APPID, true);
    }

    public void setCallback(LoginCallBack<User> callback) {
        this.callback = callback;
    }

    //微信登录: 结果由微信交给WXEntryActivity
    public void WeChatLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        // Asks WeChat for the user-info scope rather than only the base identity.
        req.scope = "snsapi_userinfo";
        mWeChatApi.sendReq(req);
    }

    public void QQLogin() {
        Tencent.login(new Tencent.LoginListener() {
            @Override
            public void onComplete(String openId, String accessToken) {
                login(openId, "qq", accessToken);
            }

            @Override
            public void onCancel() {
                cancel();
            }
        });
    }

    public void sinaLogin() {
        SsoHandler.authorize(new SsoHandler.AuthListener() {
            @Override
            public void onComplete(String uid, String accessToken) {
                login(uid, "sina", accessToken);
            }

            @Override
            public void onCancel() {
                cancel();
            }
        });
    }

    /**
     * Both handlers see every result; neither call depends on the request code here.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data);
        SsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    private void login(final String openId, final String loginType, final String accessToken) {
        thirdLogin(openId, loginType, new BeanCallBack<String>() {
            @Override
            public void CallBack(String s) {
                User user = JSON.parseObject(s).getObject("user", User.class);
                // thirdLogin does not post the token to the server; it is only handed on here,
                // together with the login type ("qq" or "sina") and the id.
                callback.CallBack(user, loginType, openId, accessToken);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    private void cancel() {
        BoxUtils.showToast("取消登录");
        callback.onFinish();
    }

    //第三方账号登录本服务器
    public static void thirdLogin(String openId, String loginType, final BeanCallBack<String> callBack) {
        // The body carries only the account id under "user" and the login type; the raw JSON reply
        // is passed on unparsed.
        RequestParams params = new RequestParams(ServerInterface.URL_THIRDPARTY_LOGIN);
        params.addBodyParameter("user", openId);
        params.addBodyParameter("loginType", loginType);
        x.http().post(params, new MyHttpCallBack() {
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
}
