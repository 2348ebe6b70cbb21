/*
 * Holds one answer of a supplier list for list screens. Each row carries the id, name, small
 * image, view count and distance.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for a supplier list. Every row field is a string, distance included (e.g. 1.2km).
 */
public class SupplierList {

    private List<SupplierListBean> supplierList;

    public List<SupplierListBean> getSupplierList() {
        return supplierList;
    }

    public void setSupplierList(List<SupplierListBean> supplierList) {
        this.supplierList = supplierList;
    }

    /**
     * One supplier row, with every field a string.
     */
    public static class SupplierListBean {
        private String id;
        private String supplierName;
        private String smallImage;
        /**
         * The view count comes as text, not a number.
         */
        private String viewNum;
        private String distance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getSmallImage() {
            return smallImage;
        }

        public void setSmallImage(String smallImage) {
            this.smallImage = smallImage;
        }

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
