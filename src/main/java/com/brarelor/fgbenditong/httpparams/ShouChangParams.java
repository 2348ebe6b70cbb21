/*
 * Builds a request to the collect URL that marks a business, news item or post as collected by the
 * current user.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;

public class ShouChangParams extends RequestParams {

    /** 收藏商户 */
    public static final int SHANGHU = 1;
    /** 收藏资讯 */
    public static final int ZIXUN = 2;
    /** 收藏帖子 */
    public static final int TIEZI = 3;

    public ShouChangParams(int  collectType,
                           String bussId) {
        super(ServerInterface.URL_COLLECT);

        // String concatenation turns a null id into the text "null" rather than failing.
        addBodyParameter("bussId",""+bussId);
        addBodyParameter("collectType",""+collectType);
        // Dereferences the current user, so a user must be set in MyApp before this is
        // constructed.
        addBodyParameter("userId",MyApp.getInstance().getCurrentUser().id);
    }
}
