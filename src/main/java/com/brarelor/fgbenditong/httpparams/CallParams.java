/*
 * Builds a call-record request for the supplier call URL, pairing a business id and phone number
 * with the current user's id and call type 1.
 */
package com.brarelor.fgbenditong.httpparams;

import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.utils.ServerInterface;

import org.xutils.http.RequestParams;

public class CallParams extends RequestParams{

    public CallParams(String id,String phone){
        super(ServerInterface.URL_SUPPLIER_CALL);

        addBodyParameter("bussId",id);
        // Dereferences the current user, so a user must be set in MyApp before this is
        // constructed.
        addBodyParameter("userId", MyApp.getInstance().getCurrentUser().id);
        addBodyParameter("callType","1");
        addBodyParameter("telphone",phone);

    }

}
