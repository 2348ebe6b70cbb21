package com.brarelor.fgbenditong.bean;

import java.util.List;

/**
 * Bean for the collections answer; rows as in CollectBusiness.
 */
public class ShouChangBean {

    public List<CollectBusiness.CollectBusinessDetail> collectList;
}
