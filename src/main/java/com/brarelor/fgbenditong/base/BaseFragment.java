/*
 * Base fragment that builds its view from the subclass's getLayout, binds xUtils view fields into
 * that view, then runs initData. It also starts the subclass's doRequset in onCreate. Android
 * calls onCreate before onCreateView, so the request is started before layout exists and must not
 * touch views directly. jumpActivity and showToast are shared helpers for subclasses.
 */
package com.brarelor.fgbenditong.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.xutils.x;

/**
 * 用来写Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    //子类以后可以使用到的布局文件

    protected View layout;

    //每个子类都必须提供一个布局文件
    public abstract View getLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = getLayout();
        // Binding has to come before initData so that fields bound by xUtils view annotations are
        // already set when initData uses them.
        x.view().inject(this, layout);
        initData();
        return layout;
    }


    protected void initData(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进行网络请求
        doRequset();
    }

    public abstract void doRequset();

    /**
     * 页面跳转
     * @param cls
     */
    public void jumpActivity(Class cls){
        startActivity(new Intent(getContext(),cls));
    }


    /**
     * 简单的吐司
     * @param message
     */
    public void showToast(String message){
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }
}
