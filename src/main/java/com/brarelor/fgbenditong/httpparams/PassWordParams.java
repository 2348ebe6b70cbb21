/*
 * Builds a password retrieval request for the user host, sending only the mobile number.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(
        host = ServerInterface.BASE_USER_URL,
        path = ServerInterface.PSW)
public class PassWordParams extends RequestParams {
    public PassWordParams(String phone) {
        addBodyParameter("mobile", phone);
    }
}
