/*
 * Reads the status and result parts of a server response held as JSON text; each method parses the
 * whole string again.
 */
package com.brarelor.fgbenditong.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
    /**
     * A body such as {"status":{"code":200}} gives true; any other code, e.g. 500, gives false.
     */
    public static boolean paserSucess(String result) {
        JSONObject object = JSON.parseObject(result);
        JSONObject sucessObj = object.getJSONObject("status");
        int code = sucessObj.getIntValue("code");
        return code == 200;
    }
    public static String paerRequestMsg(String result){
        JSONObject object = JSON.parseObject(result);
        String msg = object.getJSONObject("status").getString("msg");
        return msg;

    }
    /**
     * Returns the result object written back out as JSON text, for callers to parse into their own
     * types.
     */
    public static String getResultString(String result){
        JSONObject object = JSON.parseObject(result);
        JSONObject resultObject = object.getJSONObject("result");
        String resultString = resultObject.toString();
        return  resultString;
    }
}
