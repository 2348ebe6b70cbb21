/*
 * Completes a WeChat OAuth login after the WeChat app returns to this activity. A successful
 * authorization code is exchanged for an access token and openid, and those are used to fetch the
 * user's nickname and avatar. The openid is then sent to the app's own third-party login call. On
 * success the user is stored in the application object, in shared preferences and in a serialized
 * file, and any open login screen is closed. The three string fields carry values from one
 * asynchronous callback to the next, so each request must finish before the next one reads them.
 */
package com.brarelor.fgbenditong.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.LoginActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.AcessTokenBean;
import com.brarelor.fgbenditong.bean.User;
import com.brarelor.fgbenditong.bean.WechatUserInfoBean;
import com.brarelor.fgbenditong.httpUtils.ThreeHttpUtils;
import com.brarelor.fgbenditong.utils.ZLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.io.ObjectOutputStream;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {
    /**
     * Filled in order: the code in onResp, then the token and openid in the token callback. The
     * user-info request and the persistence step read them later.
     */
    String strCode,strAccessCode,strOpenId;
    private Bundle bundle;
    private  Context context;

    public WXEntryActivity() {
        this.context = this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the WeChat API, which calls back into onReq or onResp on
        // this handler.
        ThreeHttpUtils.mWeChatApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResp reads the extras through getIntent(), so keep it current
        setIntent(intent);
        ThreeHttpUtils.mWeChatApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The response is rebuilt from the current intent's extras instead of using the baseResp
        // argument.
        bundle = this.getIntent().getExtras();
        SendAuth.Resp resp = new SendAuth.Resp(bundle);//这里与IWXAPI不同
        // Any result other than success, such as a cancel or a denial, skips the network calls and
        // just closes the activity.
        if(resp.errCode==BaseResp.ErrCode.ERR_OK){
            strCode = resp.code;

            // Token exchange: the one-time code plus the app id and key, with grant_type
            // authorization_code, returns JSON holding access_token and openid.
            String strGetAccesstokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+ ThreeHttpUtils.WECHAT_APPID
                    +"&secret="+ ThreeHttpUtils.WECHAT_SecKey +"&code="+strCode+"&grant_type=authorization_code";
            RequestParams param_GetAccesstokenUrl = new RequestParams(strGetAccesstokenUrl);
            x.http().get(param_GetAccesstokenUrl, new Callback.CommonCallback<String>(){

                @Override
                public void onSuccess(String s) {
                    ZLog.showPost("Wechat Get AccessToken Back");
                   // The parsed token and openid go into the shared fields because the nested
                   // callbacks and the saved preferences need them.
                   AcessTokenBean bean = JSON.parseObject(s,AcessTokenBean.class);
                    strAccessCode = bean.getAccess_token();
                    strOpenId = bean.getOpenid();

                    //通过access_token和openId获取用户的微信信息的URL
                    String strGetUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="+strAccessCode
                            +"&openid="+strOpenId;

                    RequestParams param_GetUserInfo = new RequestParams(strGetUserInfoUrl);
                    // Second request: the token and openid fetch the profile. It only starts once
                    // the first request has succeeded.
                    x.http().get(param_GetUserInfo, new Callback.CommonCallback<String>(){

                        @Override
                        public void onSuccess(String s) {
                            ZLog.showPost("Wechat Get User Back String: " + s);
                            WechatUserInfoBean userInfobean = JSON.parseObject(s,WechatUserInfoBean.class);
                            // Declared final so the login callback below can capture it. Its id is
                            // the openid, not an app-side account id.
                            final User user = new User();
                            user.id = strOpenId;

                            Log.e("-----","----------"+strOpenId);
                            user.image = userInfobean.getHeadimgurl();
                            user.userName = userInfobean.getNickname();
                            // The app's own login is keyed by openid with the type "weixin". Local
                            // state is written only when this callback fires.
                            ThreeHttpUtils.thirdLogin(strOpenId, "weixin", new BeanCallBack<String>() {
                                @Override
                                public void CallBack(String s) {
                                    try {
                                            MyApp.getInstance().setUser(user);
                                            SharedPreferences sharedPreferences = getSharedPreferences("xdn", MODE_PRIVATE);
                                            SharedPreferences.Editor edit = sharedPreferences.edit();
                                            edit.putString("logintype", "weixin");
                                            edit.putString("openid", strOpenId);
                                            edit.putString("accesstoken", strAccessCode);
                                            // commit writes synchronously, so the login type,
                                            // openid and token are on disk before the user file is
                                            // written.
                                            edit.commit();
                                            // Serializes the user to a private file. A
                                            // non-serializable User would throw here, and the
                                            // catch below would skip the toast and the
                                            // login-screen close.
                                            ObjectOutputStream oos = new ObjectOutputStream(WXEntryActivity.this.openFileOutput("user.oo", MODE_PRIVATE));
                                            oos.writeObject(user);
                                            oos.flush();
                                            oos.close();
                                            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
                                            // A static reference to the login screen. It is closed
                                            // with RESULT_OK only if it is still set.
                                            if (LoginActivity.instance != null) {
                                                LoginActivity.instance.setResult(RESULT_OK);
                                                LoginActivity.instance.finish();
                                            }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            });

                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // A failed profile request shows the failure toast, and nothing is
                            // stored.
                            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed token exchange stops the chain here, so no profile request is made.
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

          // The request runs asynchronously, so the activity finishes without waiting. The
          // callbacks still use this instance for preferences and file output.
          this.finish();
        }else{
            this.finish();
        }
    }

}
