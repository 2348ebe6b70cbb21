/*
 * Builds a user-collection query for the base info host from an explicit user id and coordinates,
 * choosing merchants or news by a flag.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(
        host = ServerInterface.BASE_INFO_URL,
        path = ServerInterface.USER_COLLECT)
public class CollectBusinessParams extends RequestParams {
    public CollectBusinessParams(String userId,String userLongitude, String userLatitude, boolean isBusiness) {
        addBodyParameter("userId", userId);
        addBodyParameter("userLongitude",userLongitude);
        addBodyParameter("userLatitude", userLatitude);
        // True sends "1" (ShouChangParams.SHANGHU, merchants); false sends "2" (ZIXUN, news).
        addBodyParameter("collectType", ""+(isBusiness?ShouChangParams.SHANGHU:ShouChangParams.ZIXUN));
    }
}
