/*
 * Shows the businesses that match a search keyword and opens a business's detail screen when a row
 * is tapped. initData binds the adapter to the list, sends the keyword from the launching intent
 * to the business query, and fills the adapter when the result arrives. A tap reads that row's id
 * from the same adapter, fetches the full business record behind a progress dialog, and then opens
 * either the login screen or the detail screen, depending on login state.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarelor.fgbenditong.adapter.BusinessAdapterNew;
import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.bean.SupplierList;
import com.brarelor.fgbenditong.httpUtils.CommercialHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_result)
public class SearchResultActivity extends BaseActivity {

    @ViewInject(R.id.search_result_lv)
    ListView search_result_lv;
    BusinessAdapterNew adapter;
    @Override
    protected void initData() {
        // The adapter is attached before the query is sent, so the callback only has to hand it
        // data and refresh it.
        adapter = new BusinessAdapterNew(this);
        search_result_lv.setAdapter(adapter);
        String keyword = getIntent().getStringExtra("keyword");
        // The keyword comes straight from the "keyword" extra with no check, so a launch without
        // that extra passes null to the query.
        CommercialHttpUtils.queryBusiness(keyword, "", new BeanCallBack<SupplierList>() {
            @Override
            public void CallBack(SupplierList supplierList) {
                // notifyDataSetChanged is what makes the ListView redraw after the adapter gets
                // the returned list.
                adapter.setData(supplierList.getSupplierList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {

            }
        });

        search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list adds no header views here, so the click position maps directly to an
                // adapter row.
                jumpDetailActivity(i);
            }
        });

    }

    /**
     * 跳转到商家详情页
     *
     * @param index
     */
    private void jumpDetailActivity(int index) {
        // The dialog stays up for the whole detail request. Both CallBack and onFinish close it,
        // and the isShowing check means whichever runs second does nothing.
        final Dialog dialog = BoxUtils.showDialog(this);
        final SupplierList.SupplierListBean bean = adapter.getItem(index);
        CommercialHttpUtils.getSupplierInfo(bean.getId(), new BeanCallBack<SupplierInfo.SupplierBean>() {
            @Override
            public void CallBack(SupplierInfo.SupplierBean data) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The full record is fetched even for a guest; login is checked only after it
                // arrives.
                if (!MyApp.getInstance().isLogin()) {
                    jumpActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(getContext(), ShangJiaDetaileActivity.class);
                    // ShangJiaDetaileActivity reads this back with getSerializableExtra("bean"),
                    // so SupplierBean has to remain Serializable.
                    intent.putExtra("bean", data);
                    startActivity(intent);
                }

            }

            @Override
            public void onFinish() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

}
