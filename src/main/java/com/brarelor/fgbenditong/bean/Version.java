package com.brarelor.fgbenditong.bean;

/**
 * Bean for the latest version answer.
 */
public class Version {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
