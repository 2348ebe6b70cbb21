package com.brarelor.fgbenditong.bean;

/**
 * Bean for the about answer: the service hotline.
 */
public class About {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
