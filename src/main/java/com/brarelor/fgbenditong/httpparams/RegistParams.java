/*
 * Builds a registration request for the root of the user interface, sending mobile number, user
 * name and password.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = ServerInterface.BASE_USER_URL,path = "")
public class RegistParams extends RequestParams{
    public RegistParams(String phone,String name,String psw){
        addBodyParameter("mobile",phone);
        addBodyParameter("userName",name);
        addBodyParameter("password",psw);
    }

}
