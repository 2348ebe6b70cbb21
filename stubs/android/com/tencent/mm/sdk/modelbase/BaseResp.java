package com.tencent.mm.sdk.modelbase;

// Stand-in for the WeChat SDK (not served): an answer the WeChat app hands back, with its error code.
public abstract class BaseResp {
    /** The intent extra that carries errCode. */
    public static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
