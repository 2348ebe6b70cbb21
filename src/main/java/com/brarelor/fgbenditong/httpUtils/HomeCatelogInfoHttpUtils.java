/*
 * Loads the two home-screen category blocks: the recommended categories on top and the hot
 * convenience list below. Both methods send a parameterless GET to a fixed endpoint, log the
 * reply, parse it whole into a bean, pass it to the BeanCallBack and forward onFinish.
 */
package com.brarelor.fgbenditong.httpUtils;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.HomeBottomCat;
import com.brarelor.fgbenditong.bean.HomeTopCat;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.utils.ZLog;

import org.xutils.http.RequestParams;
import org.xutils.x;

//首页的分类信息的请求类（上方的分类推荐，下方的热门便民）

public class HomeCatelogInfoHttpUtils {

    //获取上方的分类消息
    public static void getTopCat(final BeanCallBack<HomeTopCat> callBack){
        RequestParams params = new RequestParams("http://203.0.113.24/rest/baseIntf/homeConven");
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                // The reply maps onto HomeTopCat without any unwrapping.
                HomeTopCat homeTopCat = JSON.parseObject(result,HomeTopCat.class);
                callBack.CallBack(homeTopCat);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取底部热门领域
    public static final void getBotCat(final BeanCallBack<HomeBottomCat> callBack){
        // Uses the hotConven endpoint, where getTopCat uses homeConven.
        RequestParams params = new RequestParams("http://203.0.113.24/rest/baseIntf/hotConven");
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                HomeBottomCat hotBottom = JSON.parseObject(result,HomeBottomCat.class);
                callBack.CallBack(hotBottom);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

}
