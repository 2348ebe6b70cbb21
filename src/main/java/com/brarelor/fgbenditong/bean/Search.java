/*
 * Holds the hot search words. Each entry carries only a name.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the hot search words.
 */
public class Search {

    private List<CateListBean> cateList;

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateListBean> cateList) {
        this.cateList = cateList;
    }

    /**
     * One hot word, shown and searched by its name.
     */
    public static class CateListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
