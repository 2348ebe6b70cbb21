/*
 * Builds a merchant search request for the commercial query URL, sending the keyword, first-level
 * category and the app's current coordinates.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(
        host = ServerInterface.COMMERCIAL_QUERY_URL,
        path = "")
public class BusinessSearchParams extends RequestParams {
    public BusinessSearchParams(String key,String oneCateage) {
        addBodyParameter("oneCateage",oneCateage);
        addBodyParameter("keyword",key);
        addBodyParameter("userLongitude", MyApp.getInstance().getLng() + "");
        addBodyParameter("userLatitude", MyApp.getInstance().getLat() + "");
        // Asks for one page of at most 100 results, so matches past the first hundred are not
        // fetched by this request.
        addBodyParameter("pageSize", "100");
        addBodyParameter("pageNum", "1");
    }
}
