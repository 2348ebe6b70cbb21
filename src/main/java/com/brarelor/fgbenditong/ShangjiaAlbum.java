/*
 * Pages through full-screen images whose URLs arrive in the "imagesrclist" extra, starting at the
 * index in "cur", with an "n/total" counter above. initData makes one ImageView per URL and keeps
 * the URL in the view's tag. The adapter loads the image into a view through xUtils only when the
 * pager instantiates that page. The page-change listener keeps iCur and the counter in step with
 * the visible page.
 */
package com.brarelor.fgbenditong;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商家相册页面
 */
@ContentView(R.layout.activity_customeralbum)
public class ShangjiaAlbum extends BaseActivity {

    @ViewInject(R.id.iv_back)
    ImageView imageView_back;

    @ViewInject(R.id.tv_numIndicator)
    TextView tv_NumInidcator;

    /**
     * There is one view per position, reused for the life of the screen. destroyItem detaches a
     * view from the pager but leaves it in this list, so returning to a page reattaches the same
     * view.
     */
    private List<ImageView> imageViewsList = new ArrayList<ImageView>();
    private ArrayList<String> m_imgSrcArr = new ArrayList<String>();
    int iCur = 0;
    ViewPager m_viewPager;

    @Override
    protected void initData() {
        this.m_viewPager = (ViewPager) findViewById(R.id.viewPager1);
        this.imageViewsList.clear();
        Intent tIntent = getIntent();
        // The extra must be present, because its size is used right below with no null check.
        m_imgSrcArr = (ArrayList<String>) tIntent.getSerializableExtra("imagesrclist");
        iCur = tIntent.getIntExtra("cur", 0);

        // The counter is 1-based: a "cur" of 0 with 5 images shows "1/5".
        int tCur = iCur + 1;
        String txtCur = tCur + "/" + m_imgSrcArr.size();
        tv_NumInidcator.setText(txtCur);
        for (int i = 0; i < this.m_imgSrcArr.size(); i++) {
            ImageView view = new ImageView(getContext());
            view.setTag(m_imgSrcArr.get(i));
            this.imageViewsList.add(view);
        }
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        this.m_viewPager.setAdapter(myPagerAdapter);
        this.m_viewPager.setOnPageChangeListener(new MyPageChangeListener());
        // The pager clamps an out-of-range start index to the first or last page.
        this.m_viewPager.setCurrentItem(iCur);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 进行适配
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public void destroyItem(View container, int position,
                                Object object) {
            ((ViewPager) container).removeView(imageViewsList.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ImageView imageView = imageViewsList.get(position);
            // The tag is turned into a string by appending "", and the image is bound again each
            // time the page is instantiated.
            x.image().bind(imageView, imageView.getTag() + "");
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ((ViewPager) container).addView(imageViewsList.get(position));
            return imageViewsList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The identity check works because instantiateItem returns the page view itself as the
            // key object.
            return view == o;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no paging state across configuration changes.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    private class MyPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            // Swiping to position 2 of 5 images sets iCur to 2 and shows "3/5".
            iCur = pos;
            int tCur = iCur + 1;
            String txtCur = tCur + "/" + m_imgSrcArr.size();
            tv_NumInidcator.setText(txtCur);
        }

    }

}
