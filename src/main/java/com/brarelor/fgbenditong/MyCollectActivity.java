/*
 * Shows two collection lists, a business one and a ZiXun one, as pages of a ViewPager, with a
 * RadioGroup acting as the tab bar. initData builds the fragment list and hands it to
 * ConsultPagerAdapter. It then wires both directions: checking a radio button moves the pager, and
 * selecting a page checks the radio button at the same index. The back button only closes the
 * activity.
 */
package com.brarelor.fgbenditong;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarelor.fgbenditong.adapter.BusinessAdapter;
import com.brarelor.fgbenditong.adapter.ConsultPagerAdapter;
import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.fragment.CollectBusinessFragment;
import com.brarelor.fgbenditong.fragment.CollectZiXunFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_business)
public class MyCollectActivity extends BaseActivity {

    @ViewInject(R.id.consult_rg)
    private RadioGroup business_rg;
    @ViewInject(R.id.vp)
    private ViewPager vp;

    private BusinessAdapter mAdapter;
    private CollectBusinessFragment mCollectBusinessFragment;
    private CollectZiXunFragment mCollectZiXunFragment;
    private ConsultPagerAdapter mConsultPagerAdapter;
    /**
     * Insertion order fixes the page positions: index 0 is the business fragment and index 1 the
     * ZiXun one. This matches the radio ids handled in listener and the child indexes used in
     * onPageSelected.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initData() {
        //初始化Fragment
        mCollectBusinessFragment = new CollectBusinessFragment();
        mCollectZiXunFragment = new CollectZiXunFragment();
        mFragmentList.add(mCollectBusinessFragment);
        mFragmentList.add(mCollectZiXunFragment);
        //为Fragment设置ViewPager
        mConsultPagerAdapter = new ConsultPagerAdapter(getSupportFragmentManager(),mFragmentList);
        vp.setAdapter(mConsultPagerAdapter);
        //设置ViewPager监听器
        vp.setOnPageChangeListener(pagerChangeListener);
        business_rg.setOnCheckedChangeListener(listener);
        //设置进入默认按钮
        RadioButton tabBt = (RadioButton) business_rg.getChildAt(0);
        // Runs after listener is registered, so checking the first child goes through
        // onCheckedChanged and calls setCurrentItem(0).
        tabBt.setChecked(true);
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch(checkedId){
                case R.id.zixun_rb_business:
                    vp.setCurrentItem(0);
                    break;
                case R.id.zixun_rb_zixun:
                    vp.setCurrentItem(1);
                    break;
            }
        }
    };


    //当前选择了第几个Fragment
    private  ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Uses the page index as a child index of the RadioGroup, so the group's children must
            // be exactly the buttons in page order. A page reached from a tab finds that tab
            // already checked, and setChecked(true) on a checked button leaves its state
            // unchanged, so the two listeners do not keep triggering each other.
            RadioButton tabBt = (RadioButton) business_rg.getChildAt(position);
            tabBt.setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * 返回
     */
    @Event(value = {R.id.iv_back})
    private void iv_backClick(View view) {
        finish();
    }
}
