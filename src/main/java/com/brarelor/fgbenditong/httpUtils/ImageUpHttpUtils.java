/*
 * Uploads one image file and reports where the server stored it: the type and file go into
 * ImageUpParams, the request is posted, and the "path" string of the JSON reply goes to the
 * caller's CallBack, with onFinish relayed from onAfterFinished.
 */
package com.brarelor.fgbenditong.httpUtils;

import com.alibaba.fastjson.JSON;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.callback.MyHttpCallBack;
import com.brarelor.fgbenditong.httpparams.ImageUpParams;
import com.brarelor.fgbenditong.utils.ZLog;

import java.io.File;

import org.xutils.x;

//图片上传请求类
public class ImageUpHttpUtils {

    //上传图片, 回调图片的地址
    public static void upImage(int type, File file, final BeanCallBack<String> callBack) {
        ImageUpParams params = new ImageUpParams(type, file);
        // Sent as multipart so the file travels as a form part.
        params.setMultipart(true);
        x.http().post(params, new MyHttpCallBack() {
            @Override
            public void onAfterSuccessOk(String result) {
                ZLog.showPost(result);
                callBack.CallBack(JSON.parseObject(result).getString("path"));
            }

            @Override
            public void onAfterFinished() {
                callBack.onFinish();
            }
        });
    }
}
