package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the WeChat SDK, which isn't served, and for the WeChat app, which isn't here.
 * sendReq of a sign-in request answers on the main thread by starting the app's
 * .wxapi.WXEntryActivity, as the WeChat app delivers its answer: "cancelled", unless a test's own
 * call has set an account with setAccount; then a sign-in code for that account (the account as
 * URL-safe Base64 JSON, which the WeChat sign-in server stand-in, stubs/server WeChatServer, reads).
 * handleIntent hands the handler the sign-in answer an intent carries (extras
 * BaseResp.KEY_ERR_CODE and SendAuth.Resp.KEY_CODE); an intent without one is not WeChat's and
 * answers false.
 */
public class WXAPIFactory {
    /** The WeChat SDK's ERR_USER_CANCEL. */
    private static final int ERR_USER_CANCEL = -2;
    private static JSONObject account;

    /** Sets the WeChat account that signs in; setAccount(null, null, null) signs nobody in. */
    public static void setAccount(String openId, String nickname, String headImgUrl) {
        if (openId == null) {
            account = null;
            return;
        }
        account = new JSONObject();
        account.put("openid", openId);
        account.put("nickname", nickname);
        account.put("headimgurl", headImgUrl);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                final String code = account == null ? null : Base64.encodeToString(account.toJSONString().getBytes(UTF_8),
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                final Context app = context.getApplicationContext();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        app.startActivity(new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra(BaseResp.KEY_ERR_CODE, code == null ? ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK)
                                .putExtra(SendAuth.Resp.KEY_CODE, code));
                    }
                });
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent.getExtras();
                if (extras == null || !extras.containsKey(BaseResp.KEY_ERR_CODE)) {
                    return false;
                }
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            }
        };
    }
}
