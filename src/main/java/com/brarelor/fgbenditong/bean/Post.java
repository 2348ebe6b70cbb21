/*
 * Holds one answer of the post list, with one PostsListBean per row. PostListAdapter and
 * MyTieziAdapter draw these rows.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the post list. postsList holds one PostsListBean per row.
 */
public class Post {

    private List<PostsListBean> postsList;

    public List<PostsListBean> getPostsList() {
        return postsList;
    }

    public void setPostsList(List<PostsListBean> postsList) {
        this.postsList = postsList;
    }

    /**
     * One post row. Every field is a string, including the like count and the post type.
     */
    public static class PostsListBean {
        private String id;
        private String content;
        /**
         * The date is kept as the text received, and this bean does no parsing.
         */
        private String pubdate;
        private String linkman;
        /**
         * The count is text, so any arithmetic on it needs parsing first.
         */
        private String goodNum;
        /**
         * A single string rather than a list; any split into separate images is left to the code
         * that reads it.
         */
        private String images;
        private String postsType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(String goodNum) {
            this.goodNum = goodNum;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getPostsType() {
            return postsType;
        }

        public void setPostsType(String postsType) {
            this.postsType = postsType;
        }
    }
}
