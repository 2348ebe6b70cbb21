/*
 * Queries the current user's collected merchants on the same endpoint as CollectBusinessParams,
 * reading the user id and coordinates from MyApp instead of arguments.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(
        host = ServerInterface.BASE_INFO_URL,
        path = ServerInterface.USER_COLLECT)
public class GetShouChangParams extends RequestParams {
    public GetShouChangParams() {
        addBodyParameter("userId", MyApp.getInstance().getCurrentUser().id);
        addBodyParameter("userLongitude", MyApp.getInstance().getLng() + "");
        addBodyParameter("userLatitude", MyApp.getInstance().getLat() + "");
        // Fixed to merchant collections, so this request sends collectType "1".
        addBodyParameter("collectType", ""+ShouChangParams.SHANGHU);
    }
}
