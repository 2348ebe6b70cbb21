/*
 * Holds one page of news groups. Each group has a banner, a detail path, a time and up to two
 * entries, and each entry has a title, a banner image and its own detail path.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for one page of news groups. Each InfoListBean has a banner, a time in milliseconds and
 * up to two entries in detailList.
 */
public class ZiXun {

    private List<InfoListBean> infoList;

    public List<InfoListBean> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListBean> infoList) {
        this.infoList = infoList;
    }

    public static class InfoListBean {
        private String banner;
        /**
         * The group's own detail page, separate from each entry's detail path.
         */
        private String detailPath;
        /**
         * Milliseconds, kept as a long; a missing value reads as 0.
         */
        private long time;
        /**
         * The entries under this group's banner.
         */
        private List<DetailListBean> detailList;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getDetailPath() {
            return detailPath;
        }

        public void setDetailPath(String detailPath) {
            this.detailPath = detailPath;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * One news entry in a group.
         */
        public static class DetailListBean {
            private String title;
            private String bannerImage;
            private String detailPath;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBannerImage() {
                return bannerImage;
            }

            public void setBannerImage(String bannerImage) {
                this.bannerImage = bannerImage;
            }

            public String getDetailPath() {
                return detailPath;
            }

            public void setDetailPath(String detailPath) {
                this.detailPath = detailPath;
            }
        }
    }
}
