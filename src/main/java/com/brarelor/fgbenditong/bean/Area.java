/*
 * Holds a list of areas, each pairing an area code with an area name; toString prints them for
 * logging.
 */
package com.brarelor.fgbenditong.bean;

import java.util.List;

public class Area {


    public List<AreaDetail> areaList;

    @Override
    public String toString() {
        return "Area{" +
                "areaList=" + areaList +
                '}';
    }

    /**
     * MyApp.getArea looks these entries up by areaCode, and AreaDialog lists them by areaName.
     */
    public static class AreaDetail {
        public String areaCode;
        public String areaName;

        @Override
        public String toString() {
            return "AreaDetail{" +
                    "areaCode='" + areaCode + '\'' +
                    ", areaName='" + areaName + '\'' +
                    '}';
        }
    }


}
