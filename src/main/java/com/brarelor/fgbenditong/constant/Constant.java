package com.brarelor.fgbenditong.constant;

/**
 * 常量类
 */

public class Constant {


    /**第三方的应用程序id*/
    public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    //别人启动activity的使用的
    public static final String KEY_MODE = "mode";

    /**用来传递数据的id*/
    public static final String KEY_DATA = "data";

}
