/*
 * Requests business data: the details of one supplier, keyword search, a filtered shop list,
 * phone-call logging and the user's call history. Each static method builds xUtils params, sends
 * one request, parses the reply with fastjson and passes the bean to a BeanCallBack. Coordinates
 * come either from MyApp's stored values, for the shop list, or from a fresh LocationUtils fix,
 * for the call history, in which case the request waits for that fix.
 */
package com.brarelor.fgbenditong.httpUtils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.CallList;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.bean.SupplierList;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.httpparams.BusinessSearchParams;
import com.brarelor.fgbenditong.httpparams.CallParams;
import com.brarelor.fgbenditong.utils.LocationUtils;
import com.brarelor.fgbenditong.utils.ZLog;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

//获取商家相关信息的HTTP请求工具

public class CommercialHttpUtils {

    //获取商家信息详情
    public static void getSupplierInfo(String id, final BeanCallBack<SupplierInfo.SupplierBean> callBack){
        String url = "http://203.0.113.24/rest/supplierIntf";
        // The id becomes a path segment, so id "15" requests the supplierIntf path ending in
        // "/15".
        url +="/"+id;
        RequestParams params = new RequestParams(url);
        ZLog.e("---------"+id);
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // Parses the reply as SupplierInfo and passes on only its supplier bean.
                SupplierInfo.SupplierBean bean = JSON.parseObject(result, SupplierInfo.class).getSupplier();
                Log.e("TAG", "-----"+result);

                callBack.CallBack(bean);
            }

            // Empty, so this method never calls onFinish on its caller.
            @Override
            public void onAfterFinished() {

            }
        });

    }

    //商家搜索
    public static final void queryBusiness(String keyword, String oneCateage, final BeanCallBack<SupplierList> callBack) {
        // keyword and oneCateage go to BusinessSearchParams unchanged and are sent by POST.
        BusinessSearchParams params = new BusinessSearchParams(keyword, oneCateage);
        x.http().post(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                SupplierList list = JSON.parseObject(result, SupplierList.class);

                callBack.CallBack(list);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    /**
     * mapParams must hold "area", "oneCateage", "twoCateage" and "orderBy" with non-null values,
     * since each value is read and compared directly; an empty string leaves that filter out of
     * the body.
     */
    public static final void GetShopList(Map<String,String>mapParams,final BeanCallBack<SupplierList> callBack){
        RequestParams params = new RequestParams("http://203.0.113.24/rest/supplierIntf/getSupplier");
        // For example, area "" with orderBy "distance" sends only orderBy plus the two coordinates
        // below.
        if(!mapParams.get("area").equals("")){
            params.addBodyParameter("area",mapParams.get("area"));
        }
        if(!mapParams.get("oneCateage").equals("")){
            params.addBodyParameter("oneCateage",mapParams.get("oneCateage"));
        }
        if(!mapParams.get("twoCateage").equals("")){
            params.addBodyParameter("twoCateage",mapParams.get("twoCateage"));
        }
        if(!mapParams.get("orderBy").equals("")){
            params.addBodyParameter("orderBy",mapParams.get("orderBy"));
        }
        // Coordinates come from MyApp's stored values rather than a new fix, and are sent on every
        // call.
        params.addBodyParameter("userLongitude", MyApp.getInstance().getLng()+"");
        params.addBodyParameter("userLatitude", MyApp.getInstance().getLat()+"");
        x.http().post(params,new MyHttpCallBack(){

            @Override
            public void onAfterSuccessOk(String result) {
                SupplierList list = JSON.parseObject(result, SupplierList.class);

                callBack.CallBack(list);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    /**
     * Posts the supplier id and phone number with no caller callback; the reply is only logged.
     */
    public static final void callPhone(String id, String phone) {

        CallParams params = new CallParams(id, phone);
        x.http().post(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                Log.e("TAG", "--------------->>>"+result);
            }

            @Override
            public void onAfterFinished() {

            }
        });
    }

    public static final void getCallList(Context context, final BeanCallBack<CallList> callBack) {
        LocationUtils locationUtils = new LocationUtils(context);
        locationUtils.start();
        // The call-history request is built inside the listener because it needs the fix, so
        // callBack stays silent until a position arrives.
        locationUtils.setGetUserLatitudeAndLongitudeListener(new LocationUtils.GetUserLatitudeAndLongitudeListener() {
            @Override
            public void getUserLatitudeAndLongitude(double latitude, double longitude) {
                RequestParams params = new RequestParams("http://203.0.113.24/rest/supplierIntf/userCall");
                // Sends the current user's id with both coordinates converted by String.valueOf.
                params.addBodyParameter("userId", MyApp.getInstance().getCurrentUser().id);
                params.addBodyParameter("userLongitude", String.valueOf(longitude));
                params.addBodyParameter("userLatitude", String.valueOf(latitude));
                x.http().get(params, new MyHttpCallBack() {
                    @Override
                    public void onAfterSuccessOk(String result) {
                        CallList callList = JSON.parseObject(result, CallList.class);
                        callBack.CallBack(callList);

                    }

                    @Override
                    public void onAfterFinished() {
                        callBack.onFinish();
                    }
                });
            }
        });
    }
}
