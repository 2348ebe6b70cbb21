/*
 * Fetches the app's reference data and the current user's collections from the REST backend
 * through xUtils, and turns each JSON reply into a bean with fastjson. Every method is static and
 * asynchronous: it builds request parameters, sends one GET or POST, then parses the result string
 * in an anonymous MyHttpCallBack and hands the object to the caller's BeanCallBack. Most methods
 * forward onAfterFinished to the caller's onFinish, so callers can end their loading state there.
 * The two collection lookups read the current user's id from MyApp, and the business one first
 * waits for a location fix.
 */
package com.brarelor.fgbenditong.httpUtils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.About;
import com.brarelor.fgbenditong.bean.Area;
import com.brarelor.fgbenditong.bean.Category;
import com.brarelor.fgbenditong.bean.CollectBusiness;
import com.brarelor.fgbenditong.bean.CollectZiXun;
import com.brarelor.fgbenditong.bean.Convent;
import com.brarelor.fgbenditong.bean.KuaiJie;
import com.brarelor.fgbenditong.bean.Search;
import com.brarelor.fgbenditong.bean.ShouChangBean;
import com.brarelor.fgbenditong.bean.TieziCategory;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.httpparams.AreaListParams;
import com.brarelor.fgbenditong.httpparams.CategoryParams;
import com.brarelor.fgbenditong.httpparams.CollectBusinessParams;
import com.brarelor.fgbenditong.httpparams.ConvenHotParams;
import com.brarelor.fgbenditong.httpparams.GetShouChangParams;
import com.brarelor.fgbenditong.httpparams.SearchHotParams;
import com.brarelor.fgbenditong.httpparams.ShouChangParams;
import com.brarelor.fgbenditong.httpparams.getConvenParams;
import com.brarelor.fgbenditong.utils.LocationUtils;
import com.brarelor.fgbenditong.utils.ZLog;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

//APP的基础信息请求类

public class BaseInfoHttpUitls {

    //获取关于我们信息
    public static void getAboutInfos(final BeanCallBack<About> Callback) {
        // Fixed endpoint with no query or body parameters.
        RequestParams params = new RequestParams("http://203.0.113.24/rest/baseIntf/about");
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // The reply wraps the data under an "about" key, so that inner object is turned
                // back into a string and parsed a second time into About.
                JSONObject result1 = JSON.parseObject(result).getJSONObject("about");
                String s = result1.toString();
                About about = JSON.parseObject(s, About.class);
                Callback.CallBack(about);
            }

            // Left empty, so callers of this method get CallBack but no onFinish from it.
            @Override
            public void onAfterFinished() {

            }
        });
    }

    //获取区域信息
    public static void getAreaList(final BeanCallBack<Area> Callback){
        x.http().get(new AreaListParams(), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // The whole reply maps straight onto Area, with no unwrapping and no onFinish
                // forwarded afterwards.
                Area area = JSON.parseObject(result, Area.class);
                Callback.CallBack(area);
            }

            @Override
            public void onAfterFinished() {

            }
        });
    }

    //获取分类信息
    public static void getCategoryOneClass(final BeanCallBack<List<Category.OneCateBean>> callBack){

        CategoryParams categoryParams = new CategoryParams();
        x.http().get(categoryParams, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                Category category = JSON.parseObject(result,Category.class);
                // Only the first-level category list is passed on, not the whole Category bean.
                callBack.CallBack(category.oneCateList);
            }

            @Override
            public void onAfterFinished() {
                // Lets the caller clear its loading state once the request has ended.
                callBack.onFinish();
            }
        });
    }

    //获取帖子分类列表
    public static void getTieziCategory(final BeanCallBack<List<TieziCategory.postListBean>> callBack){
        RequestParams requestParams = new RequestParams("http://203.0.113.24/rest/baseIntf/postCateList");
        x.http().get(requestParams, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                TieziCategory category = JSON.parseObject(result, TieziCategory.class);
                // Passes on just the post category list out of the parsed TieziCategory.
                callBack.CallBack(category.getPostList());
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取收藏商家信息
    public static void getCollectBusiness(Context context, final BeanCallBack<List<CollectBusiness.CollectBusinessDetail>> callBack){
        // The location must resolve before the request can be built, because the params carry the
        // user's coordinates.
        LocationUtils locationUtils = new LocationUtils(context);
        locationUtils.start();
        // The request is sent from inside this listener, so callBack hears nothing, not even
        // onFinish, until LocationUtils reports a position.
        locationUtils.setGetUserLatitudeAndLongitudeListener(new LocationUtils.GetUserLatitudeAndLongitudeListener() {
            @Override
            public void getUserLatitudeAndLongitude(double latitude, double longitude) {
                // Coordinates become strings by concatenation, so longitude 116.4 gives "116.4";
                // longitude comes before latitude in this constructor, and true is the flag this
                // business variant passes.
                CollectBusinessParams collectBusinessParams = new CollectBusinessParams(MyApp.getInstance().getCurrentUser().id, longitude+"", latitude+"", true);
                ZLog.showPost(latitude+"==="+longitude+"=="+collectBusinessParams.toString());
                x.http().get(collectBusinessParams, new MyHttpCallBack() {
                    @Override
                    public void onAfterSuccessOk(String result) {
                        ZLog.showPost(result);
                        CollectBusiness collectBusiness = JSON.parseObject(result, CollectBusiness.class);
                        callBack.CallBack(collectBusiness.collectList);
                    }

                    @Override
                    public void onAfterFinished() {
                        callBack.onFinish();
                    }
                });
            }
        });

    }

    //获取收藏资讯信息
    public static void getCollectZiXun(final BeanCallBack<List<CollectZiXun.CollectZiXunDetail>>callBack){
        // Same params class as the business lookup, but with "0" for both coordinates, false as
        // the flag and no location wait; the reply is parsed as CollectZiXun instead.
        CollectBusinessParams params = new CollectBusinessParams(MyApp.getInstance().getCurrentUser().id,"0", "0", false);
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result+"资讯");
                CollectZiXun collectZiXun = JSON.parseObject(result, CollectZiXun.class);
                callBack.CallBack(collectZiXun.collectList);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取搜索热词
    public static final void getHotSerachList(final BeanCallBack<Search> callBack){
        x.http().get(new SearchHotParams(), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                // The whole Search bean goes to the caller without unwrapping.
                Search search = JSON.parseObject(result, Search.class);
                callBack.CallBack(search);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取热门便民
    public static final void getConvenHotList(final BeanCallBack<KuaiJie> callBack){

        x.http().get(new ConvenHotParams(), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                KuaiJie kuaiJie = JSON.parseObject(result,KuaiJie.class);
                // When parsing yields null the caller gets only onFinish, not CallBack.
                if(kuaiJie!=null){
                    callBack.CallBack(kuaiJie);
                }
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取便民资讯大分类
    public static final void getConventList(final BeanCallBack<Convent> callback) {
        x.http().get(new getConvenParams(), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                Log.e("TAG", "------"+result);
                // The whole Convent bean is passed on; the raw reply is logged first.
                Convent convent = JSON.parseObject(result,Convent.class);
                callback.CallBack(convent);
            }

            @Override
            public void onAfterFinished() {
                callback.onFinish();
            }
        });
    }

    /**
     * Sends a collection request for a business by POST, passing collectType and bussId to
     * ShouChangParams unchanged.
     */
    public static final void shouchangShangJia(int collectType, String bussId, final BeanCallBack<Void> callBack) {
        ShouChangParams params = new ShouChangParams(collectType, bussId);
        x.http().post(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                Log.e("TAG", "---------------"+result);
                // The reply body is only logged; a null CallBack just signals that the success
                // path was reached.
                callBack.CallBack(null);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();

            }
        });
    }

    /**
     * Fetches collection data with a GetShouChangParams built from no arguments, and passes the
     * whole ShouChangBean on before onFinish.
     */
    public static final void getShouChang(final BeanCallBack<ShouChangBean> callBack){
        GetShouChangParams params = new GetShouChangParams();
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ShouChangBean bean = JSON.parseObject(result, ShouChangBean.class);
                callBack.CallBack(bean);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();

            }
        });
    }
}
