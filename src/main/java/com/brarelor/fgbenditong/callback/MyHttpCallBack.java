/*
 * Base for xUtils string requests that checks each response body with JsonUtils.paserSucess. A
 * passing body has its data part extracted and handed to onAfterSuccessOk. A failing body goes to
 * onAfterSuccessErr, which toasts the server message unless overridden. Transport errors toast the
 * exception message, cancellation is ignored, and onFinished forwards to onAfterFinished.
 */
package com.brarelor.fgbenditong.callback;

import com.brarelor.fgbenditong.utils.BoxUtils;
import com.brarelor.fgbenditong.utils.JsonUtils;

import org.xutils.common.Callback;

/**
 * 返回字符串结果的网络请求回调基类
 */
public  abstract class MyHttpCallBack implements Callback.CommonCallback<String> {



    @Override
    public void onSuccess(String result) {

        //result 接口调用成功之后返回的json串
        //判断result是不是成功了
        boolean isOk = JsonUtils.paserSucess(result);
        if(isOk){
            //获取result的具体数据
            String mes = JsonUtils.getResultString(result);
            onAfterSuccessOk(mes);
        }else {
            //处理失败的结果
            onAfterSuccessErr(result);
        }
    }

    /**
     * The toast text is whatever getMessage returns, so it shows the raw exception text.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        //网络的请求失败了
        BoxUtils.showToast(ex.getMessage());

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        //不需要处理
    }

    @Override
    public void onFinished() {
        onAfterFinished();
    }


    //在请求成功 请求的结果是成功的 传入解析出的结果数据
    public abstract void onAfterSuccessOk(String message);

    //在请求成功 请求的结果为不成功的 用吐司显示错误信息
    public  void  onAfterSuccessErr(String result) {
        BoxUtils.showToast(JsonUtils.paerRequestMsg(result));
    }


    //肯定会执行的函数
    public abstract void onAfterFinished();
}
