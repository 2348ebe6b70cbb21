/*
 * Shows a set of image URLs as swipeable pages that also advance on a timer. initData builds one
 * ImageView per URL, loads it with xUtils and sets a click that opens ShangjiaAlbum with the full
 * URL list and that image's index. startPlay starts a self-reposting Runnable that moves to the
 * next page, and detaching from the window stops it.
 */
package com.brarelor.fgbenditong.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarelor.fgbenditong.ShangjiaAlbum;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 轮播图: pages through the images every 4 s; a tap opens ShangjiaAlbum at that image.
 */
public class SlideShowView extends FrameLayout {
    private static final long INTERVAL = 4000;

    private ViewPager mViewPager;
    private List<ImageView> mImageViews = new ArrayList<>();
    /**
     * Created without a Looper argument, so its Runnables run on the thread that built the view.
     */
    private Handler mHandler = new Handler();

    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 0) {
                // Wraps to the first page: with 3 images, page 2 goes to 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            }
            // Reposts even with no images, so the loop keeps running until it is removed and picks
            // up images that initData sets later.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initData(final ArrayList<String> urls) {
        mImageViews.clear();
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            x.image().bind(imageView, urls.get(i));
            // Copied into a final local so each listener keeps its own index rather than the loop
            // variable.
            final int cur = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), ShangjiaAlbum.class)
                            .putExtra("imagesrclist", urls).putExtra("cur", cur));
                }
            });
            mImageViews.add(imageView);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages hand out the prebuilt views themselves, so isViewFromObject compares by
                // identity.
                container.addView(mImageViews.get(position));
                return mImageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startPlay() {
        // Removing first keeps repeated calls from stacking several timers.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
