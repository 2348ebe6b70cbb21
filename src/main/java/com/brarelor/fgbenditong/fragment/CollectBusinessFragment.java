/*
 * Shows the user's collected businesses in a list and opens a business's detail screen when one is
 * tapped. doRequset fetches the collected list and binds it to the list view. A tap first fetches
 * the full supplier record by the entry's id, and only then starts ShangJiaDetaileActivity.
 * initData must run before the list request returns, because the request callback writes into
 * mAdapter, which initData creates.
 */
package com.brarelor.fgbenditong.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarelor.fgbenditong.R;
import com.brarelor.fgbenditong.ShangJiaDetaileActivity;
import com.brarelor.fgbenditong.adapter.BusinessAdapter;
import com.brarelor.fgbenditong.base.BaseFragment;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.CollectBusiness;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.httpUtils.CommercialHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 收藏商家
 */
public class CollectBusinessFragment extends BaseFragment {
    /**
     * Filled by xUtils view injection, so it is null until injection has run.
     */
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * One adapter instance is reused for every load; each successful request replaces its data.
     */
    private BusinessAdapter mAdapter;

    @Override
    public View getLayout() {
        return View.inflate(getActivity(), R.layout.fragment_collect_business, null);
    }

    @Override
    public void doRequset() {
        // The loading dialog is closed in onFinish rather than in CallBack.
        final Dialog dialog = BoxUtils.showDialog(getContext());
        BaseInfoHttpUitls.getCollectBusiness(getActivity(), new BeanCallBack<List<CollectBusiness.CollectBusinessDetail>>() {
            @Override
            public void CallBack(List<CollectBusiness.CollectBusinessDetail> collectBusinessDetails) {
                // setData comes before setAdapter, so the adapter already holds the new rows when
                // the list binds to it; the adapter is bound again on every successful load.
                mAdapter.setData(collectBusinessDetails);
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
        mAdapter = new BusinessAdapter(getActivity());
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap shows its own dialog. Both CallBack and onFinish may close it, so the
                // isShowing check turns the second call into a no-op.
                final Dialog dialog = BoxUtils.showDialog(getActivity());
                // Position is used as is because this plain ListView has no header row. getItem
                // returns Object, so the cast is required.
                CollectBusiness.CollectBusinessDetail bean = (CollectBusiness.CollectBusinessDetail) mAdapter.getItem(position);
                // The collected entry provides only the id here; the full supplier bean is fetched
                // before the detail screen opens.
                CommercialHttpUtils.getSupplierInfo(bean.getId(), new BeanCallBack<SupplierInfo.SupplierBean>() {
                    @Override
                    public void CallBack(SupplierInfo.SupplierBean supplierBean) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Intent intent = new Intent(getContext(), ShangJiaDetaileActivity.class);
                        // The detail screen receives the fetched supplier under "bean" and a fixed
                        // title, whichever list the tap came from.
                        intent.putExtra("bean", supplierBean);
                        intent.putExtra("title", "周边商家");
                        startActivity(intent);
                    }

                    @Override
                    public void onFinish() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }
}
