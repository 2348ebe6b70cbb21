package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK, which isn't served. There is no WeChat app here: sendReq reaches
 * nobody and answers false. handleIntent hands the handler the sign-in answer an intent carries
 * (extras BaseResp.KEY_ERR_CODE and SendAuth.Resp.KEY_CODE), as the WeChat app delivers it to
 * WXEntryActivity; an intent without one is not WeChat's and answers false.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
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
