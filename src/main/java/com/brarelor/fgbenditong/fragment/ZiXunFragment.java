/*
 * Shows a paginated article list that can be pulled from either end. The parent supplies page 1
 * through setData. Pulling down reloads page 1, and pulling up appends the next page. pageIndex
 * holds the page to ask for next and goes up by one after each non-null response. When it has just
 * become 2, the response was page 1, and that page replaces the list instead of being appended.
 */
package com.brarelor.fgbenditong.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.adapter.ZiXunListAdapter;
import com.brarelor.fgbenditong.base.BaseFragment;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.ZiXun;
import com.brarelor.fgbenditong.httpUtils.ZiXunInfoHttpUtils;
import com.brarelor.fgbenditong.utils.ZLog;

import java.util.ArrayList;
import java.util.List;

public class ZiXunFragment extends BaseFragment {
    /**
     * Looked up by hand in onViewCreated instead of through xUtils injection.
     */
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Collects only the lists handed to setData; pages loaded by fresh are not added.
     */
    private List<ZiXun.InfoListBean> infos = new ArrayList<>();
    ZiXunListAdapter adapter;
    /**
     * Starts at 2 because the parent loads page 1. For example, a pull-up requests 2 and on
     * success becomes 3, so those rows are appended.
     */
    int pageIndex = 2;

    @Override
    public View getLayout() {
        return View.inflate(getContext(), R.layout.fragment_zixun, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ZiXunListAdapter(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullToRefreshListView = (PullToRefreshListView) ((PullToRefreshListView) view.findViewById(R.id.zixun_rv));
        // Pulling down reloads page 1; pulling up appends the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置常用标签
        ILoadingLayout startLabels = mPullToRefreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("玩命加载中...");
        endLabels.setReleaseLabel("放开以加载更多");
        mPullToRefreshListView.setOnRefreshListener(listener);
        mPullToRefreshListView.setAdapter(adapter);


    }

    PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Only pull-down resets to page 1; pull-up keeps the current counter.
            if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                pageIndex = 1;
            }
            ZiXunFragment.this.fresh();
        }
    };

    @Override
    public void doRequset() {

    }

    public void fresh() {
        ZiXunInfoHttpUtils.getZiXunListInfo(new BeanCallBack<ZiXun>() {
            @Override
            public void CallBack(ZiXun ziXun) {
                // A null response means there are no more pages. pageIndex stays put, so the next
                // pull-up asks for the same page again.
                if (ziXun != null) {
                    pageIndex++;
                    ZLog.showPost(ziXun.toString());
                    // Checked after the increment, so 2 here means page 1 was just requested. For
                    // example, pull-down sets 1, success makes it 2, and the list is replaced.
                    if (pageIndex == 2) { //第一页替换列表
                        adapter.setData(ziXun.getInfoList());
                    } else {
                        adapter.addData(ziXun.getInfoList());
                    }
                } else {
                    showToast("没有更多的内容");
                }
            }

            @Override
            public void onFinish() {
                // Ends the refresh indicator for both pull directions.
                mPullToRefreshListView.onRefreshComplete();
            }
        }, pageIndex);
    }

    /**
     * Replaces the adapter rows and leaves pageIndex unchanged, so the next pull-up after the
     * parent's page 1 still requests page 2.
     */
    public void setData(List<ZiXun.InfoListBean> infoList) {
        infos.addAll(infoList);
        adapter.setData(infoList);

    }

}
