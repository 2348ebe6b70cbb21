/*
 * Holds the user's call history as a list with one entry per called supplier. The entries are
 * plain string holders with getters and setters.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the user's call history. callList holds one CallListBean per called supplier.
 */
public class CallList {

    private List<CallListBean> callList;

    public List<CallListBean> getCallList() {
        return callList;
    }

    public void setCallList(List<CallListBean> callList) {
        this.callList = callList;
    }

    /**
     * One called supplier: its id, name, small image, call time and distance.
     */
    public static class CallListBean {
        private String id;
        private String supplierName;
        private String smallImage;
        /**
         * The call time is kept as the text received, and this bean does no parsing or formatting.
         */
        private String callTime;
        /**
         * Distance is a string too, so any unit comes along inside the text.
         */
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

        public String getCallTime() {
            return callTime;
        }

        public void setCallTime(String callTime) {
            this.callTime = callTime;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
