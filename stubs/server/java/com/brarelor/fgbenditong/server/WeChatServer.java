/*
 * Stand-in for WeChat's sign-in server (api.weixin.qq.com), which can't be reached here. It answers the two
 * requests WXEntryActivity makes: sns/oauth2/access_token reads the account from the sign-in code that the
 * WeChat SDK stand-in hands out (URL-safe Base64 JSON) and answers its openid with a new access token;
 * sns/userinfo answers the nickname and head image of the account that the token was given for, when the
 * openid is that account's. Anything else answers WeChat's error JSON. BackendServer serves it under /sns/,
 * and BackendServer.useAsProxy routes the app's https requests to it.
 */
package com.brarelor.fgbenditong.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

class WeChatServer implements HttpHandler {
    private final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        BackendServer.form(ex.getRequestURI().getRawQuery(), q);
        System.out.println("[WeChatServer] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + q);
        JSONObject answer = switch (ex.getRequestURI().getPath()) {
            case "/sns/oauth2/access_token" -> {
                JSONObject account;
                try {
                    account = JSON.parseObject(new String(Base64.getUrlDecoder().decode(q.getOrDefault("code", "")), UTF_8));
                } catch (IllegalArgumentException | JSONException e) {
                    account = null;
                }
                if (account == null || account.getString("openid") == null) yield BackendServer.of("errcode", 40029, "errmsg", "invalid code");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, account);
                yield BackendServer.of("access_token", token, "expires_in", 7200, "openid", account.get("openid"), "scope", "snsapi_userinfo");
            }
            case "/sns/userinfo" -> {
                JSONObject account = tokens.get(q.getOrDefault("access_token", ""));
                if (account == null || !account.getString("openid").equals(q.get("openid")))
                    yield BackendServer.of("errcode", 40001, "errmsg", "invalid credential");
                yield BackendServer.of("openid", account.get("openid"), "nickname", account.get("nickname"), "headimgurl", account.get("headimgurl"));
            }
            default -> BackendServer.of("errcode", 40066, "errmsg", "invalid url");
        };
        BackendServer.send(ex, new BackendServer.Raw("application/json;charset=utf-8", answer.toJSONString().getBytes(UTF_8)));
    }
}
