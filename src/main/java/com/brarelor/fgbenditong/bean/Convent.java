/*
 * Holds the convenience-service answer. cateList holds groups, and each group has a detail list of
 * name and link pairs. BenifitPeopleActivity reads both lists by position, so their order decides
 * which view opens which link.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the convenience services: groups, each with the links in detail.
 */
public class Convent {

    private List<CateListBean> cateList;

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateListBean> cateList) {
        this.cateList = cateList;
    }

    /**
     * A group carries no name or code of its own here, only its ordered links.
     */
    public static class CateListBean {
        private List<DetailBean> detail;

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean {
            private String name;
            /**
             * The address the web view opens for this link.
             */
            private String hrefUrl;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHrefUrl() {
                return hrefUrl;
            }

            public void setHrefUrl(String hrefUrl) {
                this.hrefUrl = hrefUrl;
            }
        }
    }
}
