/*
 * Holds one supplier's detail. SupplierBean carries the name, address, category, call count, intro
 * address, hours, phone, coordinates and images.
 */
package com.brarelor.fgbenditong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean for one supplier's detail. SupplierBean travels as an intent extra, so it and its image
 * entries are Serializable.
 */
public class SupplierInfo {

    private SupplierBean supplier;

    public SupplierBean getSupplier() {
        return supplier;
    }

    public void setSupplier(SupplierBean supplier) {
        this.supplier = supplier;
    }

    /**
     * Serializable so it can be put in an intent. Its fields are strings, primitives and a list of
     * ImageListBean, so the whole object serializes only if that list's runtime class is
     * serializable as well.
     */
    public static class SupplierBean implements Serializable {
        private String id;
        private String supplierName;
        private String supplierAddress;
        private String twoCateage;
        /**
         * A plain int, so it is 0 when the answer leaves it out.
         */
        private int callNumber;
        private String info;
        private String openTime;
        private String phone;
        /**
         * Longitude and latitude are doubles and default to 0 when absent.
         */
        private double longitude;
        private double latitude;
        /**
         * Image entries, each holding only a path.
         */
        private List<ImageListBean> imageList;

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

        public String getSupplierAddress() {
            return supplierAddress;
        }

        public void setSupplierAddress(String supplierAddress) {
            this.supplierAddress = supplierAddress;
        }

        /**
         * The name of the supplier's second-level category.
         */
        public String getTwoCateage() {
            return twoCateage;
        }

        public void setTwoCateage(String twoCateage) {
            this.twoCateage = twoCateage;
        }

        public int getCallNumber() {
            return callNumber;
        }

        public void setCallNumber(int callNumber) {
            this.callNumber = callNumber;
        }

        /**
         * The address of the supplier's intro page.
         */
        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<ImageListBean> imageList) {
            this.imageList = imageList;
        }

        /**
         * Serializable too, because it travels inside SupplierBean.
         */
        public static class ImageListBean implements Serializable {
            private String path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
