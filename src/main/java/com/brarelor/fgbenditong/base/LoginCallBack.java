package com.brarelor.fgbenditong.base;

/**
 * 1、回调信息包括 用户bean类
 * 2、用户的头像文件夹
 * 3、用户的登录账号信息文件夹
 * 4、记录一条登录信息的置顶字段值
 */

public interface LoginCallBack <T>{

    /**
     * The strings follow the order above: avatar folder, account folder, pin value.
     */
    void CallBack(T t,String imageSave,String userInfoSave,String isFirst);

    void onFinish();

}
