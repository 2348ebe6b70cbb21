/*
 * Hosts two tabs in a ViewPager: an article list (ZiXunFragment) and a post list (TieZiFragment),
 * with a RadioGroup kept in step in both directions. Both child fragments are created in onCreate,
 * and their first data is requested there, before any view exists. The results are pushed into the
 * children through their setData methods. TieZiFragment reuses tieziData for its pull-to-refresh,
 * so it relies on this fragment being its parent. The publish button opens the publish screen for
 * a logged-in user and the login screen otherwise.
 */
package com.brarelor.fgbenditong.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarelor.fgbenditong.LoginActivity;
import com.brarelor.fgbenditong.PublishActivity;
import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.adapter.ConsultPagerAdapter;
import com.brarelor.fgbenditong.base.BaseFragment;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.Post;
import com.brarelor.fgbenditong.bean.ZiXun;
import com.brarelor.fgbenditong.httpUtils.PostInfoHttpUtils;
import com.brarelor.fgbenditong.httpUtils.ZiXunInfoHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;
import com.brarelor.fgbenditong.utils.ZLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ConsultFragment extends BaseFragment {
    @ViewInject(R.id.consult_rg)
    RadioGroup consult_rg;
    @ViewInject(R.id.consult_vp) ViewPager consult_vp;
    ConsultPagerAdapter adapter;
    /**
     * Order matters: index 0 is the article tab and index 1 the post tab. The radio handler and
     * onPageSelected both assume that page index equals radio child index.
     */
    List<Fragment> fragments=new ArrayList<>();
    @Override
    public View getLayout() {
        return View.inflate(getContext(), R.layout.fragment_consult,null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final because the anonymous callback below captures it.
        final ZiXunFragment ziXunFragment=new ZiXunFragment();
        TieZiFragment tieZiFragment=new TieZiFragment();
        fragments.add(ziXunFragment);
        fragments.add(tieZiFragment);
        // This dialog covers only the article request; the post request in tieziData runs without
        // one.
        final Dialog dialog = BoxUtils.showDialog(getContext());
        // Requests page 1 of the articles. ZiXunFragment's own counter starts at 2, so its first
        // pull-up asks for page 2.
        ZiXunInfoHttpUtils.getZiXunListInfo(new BeanCallBack<ZiXun>() {
            @Override
            public void CallBack(ZiXun ziXun) {
                ZLog.showPost(ziXun.toString());
                // The child's setData replaces its adapter contents with this first page.
                ziXunFragment.setData(ziXun.getInfoList());
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        },1);
        // Starts the post list load right after the article request, without waiting for it.
        tieziData(tieZiFragment);
    }

    /**
     * Shared by the first load and by TieZiFragment.fresh. The result goes through the child's
     * setData, which also ends its refresh indicator. onFinish does nothing here.
     */
    public void tieziData(final TieZiFragment tieZiFragment){
        PostInfoHttpUtils.getPostList(new BeanCallBack<List<Post.PostsListBean>>() {
            @Override
            public void CallBack(List<Post.PostsListBean> postDetails) {
                tieZiFragment.setData(postDetails);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Nothing to do here, because both loads start in onCreate.
     */
    @Override
    public void doRequset() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter=new ConsultPagerAdapter(getChildFragmentManager(),fragments);
        consult_vp.setAdapter(adapter);;
        consult_vp.setOnPageChangeListener(pagerListener);
        // The listener is set before the first button is checked, so that check fires it and moves
        // the pager to page 0.
        consult_rg.setOnCheckedChangeListener(checkChangeListener);
        ((RadioButton)consult_rg.getChildAt(0)).setChecked(true);
    }

    RadioGroup.OnCheckedChangeListener checkChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // i is the id of the checked button; each known id maps to a fixed page index.
            switch (i){
                case R.id.zixun_rb_zixun:
                    consult_vp.setCurrentItem(0);
                    break;
                case R.id.zixun_rb_tiezi:
                    consult_vp.setCurrentItem(1);
                    break;
            }
        }
    };

    ViewPager.OnPageChangeListener pagerListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        // Swipes are mirrored back to the radio group by index: page 1 checks the second child
        // button.
        @Override
        public void onPageSelected(int i) {
            ((RadioButton)consult_rg.getChildAt(i)).setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * xUtils binds the click on the publish view to this private method.
     */
    @Event(R.id.consult_tv_publish)
    private void consult_tv_publishClick(View view){
        Log.e("TAG","-----"+MyApp.getInstance().isLogin());
        // The login flag alone chooses between the publish screen and the login screen.
        if (MyApp.getInstance().isLogin()) {
            // getCurrentUser is read only on the logged-in branch.
            Log.e("TAG","------"+MyApp.getInstance().getCurrentUser().toString());

            jumpActivity(PublishActivity.class);
        } else {
            jumpActivity(LoginActivity.class);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
