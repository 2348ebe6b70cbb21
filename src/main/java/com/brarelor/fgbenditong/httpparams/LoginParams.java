/*
 * Builds a login request for the user host, sending the mobile number and password as body
 * parameters.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(
        host = ServerInterface.BASE_USER_URL,
        path = ServerInterface.LOGIN)
public class LoginParams extends RequestParams {
    public LoginParams(String mobile, String password) {
        addBodyParameter("mobile", mobile);
        addBodyParameter("password", password);
    }
}
