/*
 * Callback that receives a request result already parsed into a bean, then a finish notice.
 */
package com.brarelor.fgbenditong.base;

/**
 * 网络请求结果已解析为bean类之后的回调
 */
public interface BeanCallBack<T> {

    void CallBack(T t);

    void onFinish() ;
}
