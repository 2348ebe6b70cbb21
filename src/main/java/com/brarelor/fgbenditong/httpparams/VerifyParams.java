/*
 * Builds a request for the user host that asks for a message to be sent to the given mobile
 * number.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = ServerInterface.BASE_USER_URL,path = ServerInterface.VERIFY)
public class VerifyParams extends RequestParams{
    public VerifyParams(String phone){
        addBodyParameter("mobile",phone);
    }
}
