/*
 * Builds a password change request for the user host from a mobile number, the new password and a
 * third value.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(
        host = ServerInterface.BASE_USER_URL,
        path = ServerInterface.UPDATA_PSW)
public class UpDataPswParams extends RequestParams {
    public UpDataPswParams(String phone, String psw, String verify) {
        addBodyParameter("mobile", phone);
        addBodyParameter("password", psw);
        // The verify argument is sent under the key oldPassword.
        addBodyParameter("oldPassword", verify);
    }
}
