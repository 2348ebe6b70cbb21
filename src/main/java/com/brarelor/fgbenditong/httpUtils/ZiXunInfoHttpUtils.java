/*
 * Fetches news data: a paged list, the hot list, and the detail-page address of one item. Each is
 * parsed from the JSON reply with fastjson and handed to a BeanCallBack, followed by onFinish.
 */
package com.brarelor.fgbenditong.httpUtils;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.HotZiXun;
import com.brarelor.fgbenditong.bean.ZiXun;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.httpparams.HotZiXunParams;
import com.brarelor.fgbenditong.utils.ServerInterface;
import com.brarelor.fgbenditong.utils.ZLog;

import org.xutils.http.RequestParams;
import org.xutils.x;

//资讯的数据请求类
public class ZiXunInfoHttpUtils {

    //获取一页资讯, 没有内容时回调null
    public static void getZiXunListInfo(final BeanCallBack<ZiXun> callBack, int page) {
        RequestParams params = new RequestParams(ServerInterface.Base_ZIXUN_URL);
        params.addBodyParameter("pageNum", page + "");
        // Page size is fixed at three; the caller chooses the page and advances it, and the page
        // number is sent as text.
        params.addBodyParameter("pageSize", "3");
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                ZiXun ziXun = JSON.parseObject(result, ZiXun.class);
                // A missing list and an empty list are treated alike, so a caller cannot tell them
                // apart.
                boolean empty = ziXun.getInfoList() == null || ziXun.getInfoList().isEmpty();
                callBack.CallBack(empty ? null : ziXun);
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取热门资讯
    public static void getHotZiXun(final BeanCallBack<HotZiXun> callBack) {
        x.http().get(new HotZiXunParams(), new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                // The whole reply is bound to HotZiXun, with none of the emptiness check the paged
                // list has.
                callBack.CallBack(JSON.parseObject(result, HotZiXun.class));
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }

    //获取资讯详情页地址
    public static void getZiXunDetailUrl(String id, final BeanCallBack<String> callBack) {
        // The item id is appended as a path segment, so id 42 requests Base_ZIXUN_URL + "/42"; the
        // id is not encoded.
        RequestParams params = new RequestParams(ServerInterface.Base_ZIXUN_URL + "/" + id);
        x.http().get(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                // Only "detailPath" is handed on, null if the reply lacks it.
                callBack.CallBack(JSON.parseObject(result).getString("detailPath"));
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }
}
