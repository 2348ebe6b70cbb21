/*
 * Feeds a ViewPager one fragment per list entry, so the page count is the list size and page i is
 * entry i.
 */
package com.brarelor.fgbenditong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, in list order.
 */
public class ConsultPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public ConsultPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is held as given, so page lookups use that same list.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
