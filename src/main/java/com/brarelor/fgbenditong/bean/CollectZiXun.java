package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for collected news. The outer list is a public field, while each entry uses getters and
 * setters.
 */
public class CollectZiXun {

    public List<CollectZiXunDetail> collectList;

    public static class CollectZiXunDetail {
        private String id;
        private String title;
        private String smallImage;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }
    }
}
