package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

// Stand-in for the WeChat SDK (not served): the sign-in request and the answer the WeChat app hands back.
public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
    }

    public static class Resp extends BaseResp {
        /** The intent extra that carries code. */
        public static final String KEY_CODE = "_wxapi_sendauth_resp_token";

        public String code;

        public Resp(Bundle bundle) {
            errCode = bundle.getInt(KEY_ERR_CODE);
            code = bundle.getString(KEY_CODE);
        }
    }
}
