/*
 * Requests the convenience list from the base info host; it adds no body parameters, so only the
 * annotated URL is sent.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(
        host = ServerInterface.BASE_INFO_URL,
        path = ServerInterface.getConven)
public class getConvenParams extends RequestParams {
}
