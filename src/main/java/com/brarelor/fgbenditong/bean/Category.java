package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the two-level supplier categories. The first level uses public fields, the second
 * level getters and setters.
 */
public class Category {

    public List<OneCateBean> oneCateList;

    public static class OneCateBean {
        public String code;
        public String name;
        public List<twoCateBean> twoCateList;

        public static class twoCateBean {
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
}
