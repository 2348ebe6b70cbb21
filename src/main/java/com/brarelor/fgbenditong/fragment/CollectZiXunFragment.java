/*
 * Shows the user's collected articles and opens the detail screen for a tapped one. doRequset
 * fetches the collected list and binds it to the list view. initData must already have created
 * mAdapter when that callback fires. A tap passes the item's id to PostDateilActivity.
 */
package com.brarelor.fgbenditong.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarelor.fgbenditong.PostDateilActivity;
import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.adapter.CollectZiXunAdapter;
import com.brarelor.fgbenditong.base.BaseFragment;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.CollectZiXun;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 收藏咨询
 */
public class CollectZiXunFragment extends BaseFragment {
    @ViewInject(R.id.lv)
    private ListView lv;
    private CollectZiXunAdapter mAdapter;

    @Override
    public View getLayout() {
        return View.inflate(getActivity(), R.layout.fragment_collect_zixun, null);
    }

    @Override
    public void doRequset() {
        // The dialog stays up until onFinish.
        final Dialog dialog = BoxUtils.showDialog(getContext());
        BaseInfoHttpUitls.getCollectZiXun(new BeanCallBack<List<CollectZiXun.CollectZiXunDetail>>() {
            @Override
            public void CallBack(List<CollectZiXun.CollectZiXunDetail> collectZiXunDetails) {
                // The adapter is filled first and then attached, and it is attached again on every
                // successful load.
                mAdapter.setData(collectZiXunDetails);
                lv.setAdapter(mAdapter);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter = new CollectZiXunAdapter(getActivity());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id goes under the "id" extra. The position needs no offset because this
                // plain ListView has no header.
                startActivity(new Intent(getActivity(), PostDateilActivity.class).putExtra("id", ((CollectZiXun.CollectZiXunDetail) mAdapter.getItem(position)).getId()));
            }
        });
    }
}
