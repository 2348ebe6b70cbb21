package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.base.MyApp;

import org.xutils.http.RequestParams;

public class GetShouChangParams extends RequestParams {
    public GetShouChangParams() {
        addBodyParameter("userId", MyApp.getInstance().getUser_2().id);
        addBodyParameter("userLongitude", MyApp.getInstance().getLat() + "");
        addBodyParameter("userLatitude", MyApp.getInstance().getLng() + "");
        addBodyParameter("collectType", "1");
    }
}
