/*
 * Holds a list of info entries, each with title, content, samllImage, bannerImage, top, detailPath
 * and id, all stored as strings. Every field is private and reached through its own getter and
 * setter.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

public class HotZiXun {

    private List<InfoListBean> infoList;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every other
     * holder of this object.
     */
    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    public static class InfoListBean {
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSamllImage(String samllImage) {
            this.samllImage = samllImage;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        /**
         * top is a String, so any ordering or flag meaning must be parsed by the caller.
         */
        public void setTop(String top) {
            this.top = top;
        }

        private String content;
        private String samllImage;
        private String bannerImage;
        private String top;
        private String detailPath;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSamllImage() {
            return samllImage;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public String getTop() {
            return top;
        }

        public String getDetailPath() {
            return detailPath;
        }

        public void setDetailPath(String detailPath) {
            this.detailPath = detailPath;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String id;
    }
}
