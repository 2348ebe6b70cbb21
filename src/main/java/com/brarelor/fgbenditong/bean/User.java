package com.brarelor.fgbenditong.bean;

import java.io.Serializable;

/**
 * The logged-in user. Written to user.oo, so it is Serializable; the fields are public.
 */
public class User implements Serializable {

    public String id;
    public String mobile;
    public String userName;
    public String image;
    public String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
