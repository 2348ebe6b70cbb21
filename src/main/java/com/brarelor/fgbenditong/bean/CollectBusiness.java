/*
 * Holds a list of collected businesses. Each entry carries distance, supplier name, small image,
 * view count and id, all as strings, through plain getters and setters. toString prints every
 * field for logging.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

public class CollectBusiness {

    public List<CollectBusinessDetail> collectList;

    @Override
    public String toString() {
        return "CollectBusiness{" +
                "collectList=" + collectList +
                '}';
    }

    /**
     * Distance and view count are kept as String, so callers must parse them before any arithmetic
     * or numeric sorting.
     */
    public static class CollectBusinessDetail {

       private String distance;
        private String supplierName;
        private String smallImage;
        private String viewNum;
        private String id;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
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
        /**
         * The id is the only field here that identifies an entry; the other fields are display
         * values.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "CollectBusinessDetail{" +
                    "distance='" + distance + '\'' +
                    ", supplierName='" + supplierName + '\'' +
                    ", smallImage='" + smallImage + '\'' +
                    ", viewNum='" + viewNum + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }
}
