/*
 * Holds the home page's top categories. Each entry has a name, an image path and a category code.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the home page's top categories: name, image path and category code.
 */
public class HomeTopCat {

    private List<CateListBean> cateList;

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateListBean> cateList) {
        this.cateList = cateList;
    }

    /**
     * Unlike a HomeBottomCat entry, this entry carries a code instead of a link.
     */
    public static class CateListBean {
        private String name;
        private String path;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
