package com.brarelor.fgbenditong.bean;

/**
 * Bean for the WeChat user info answer: nickname and head image.
 */
public class WechatUserInfoBean {

    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
