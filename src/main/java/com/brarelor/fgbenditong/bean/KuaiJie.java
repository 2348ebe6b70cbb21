package com.brarelor.fgbenditong.bean;

/**
 * Bean for the hot convenience links; the same answer HomeBottomCat holds.
 */
public class KuaiJie extends HomeBottomCat {
}
