/*
 * Holds the post categories. Each entry pairs a code with the name shown for it.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the post categories: code and name each.
 */
public class TieziCategory {

    private List<postListBean> postList;

    public List<postListBean> getPostList() {
        return postList;
    }

    public void setPostList(List<postListBean> postList) {
        this.postList = postList;
    }

    /**
     * The class name starts in lower case, and the list field uses the same spelling.
     */
    public static class postListBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
