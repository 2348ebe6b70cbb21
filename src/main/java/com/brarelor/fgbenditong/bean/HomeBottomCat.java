/*
 * Holds the home page's hot convenience links. Each entry has a name, an image path and a link.
 * KuaiJie extends this class to reuse the same shape.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the hot convenience links under the home page: name, image path and link.
 */
public class HomeBottomCat {

    private List<CateListBean> cateList;

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateListBean> cateList) {
        this.cateList = cateList;
    }

    /**
     * Unlike a HomeTopCat entry, which carries a category code, this entry carries a link address.
     */
    public static class CateListBean {
        private String name;
        private String path;
        private String hrefUrl;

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

        public String getHrefUrl() {
            return hrefUrl;
        }

        public void setHrefUrl(String hrefUrl) {
            this.hrefUrl = hrefUrl;
        }
    }
}
