/*
 * Loads the user's call list and shows it in a ListView. Tapping an item fetches that supplier's
 * details and opens ShangJiaDetaileActivity with them, or opens the login screen if the user is
 * logged out. A loading dialog covers both the list request and each detail request. Until the
 * list request returns, mList is unset.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brarelor.fgbenditong.adapter.MyCallAdapter;
import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.CallList;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.httpUtils.CommercialHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mycall)
public class MyCallActivity extends BaseActivity {

    @ViewInject(R.id.mycall_lv)
    ListView mycall_lv;

    List<CallList.CallListBean> mList;
    Context context;
    MyCallAdapter adapter;

    @Override
    protected void initData() {
        // context must be set before doQueary, which passes it to the dialog and the list request.
        context = this;
        doQueary();
        // A ListView keeps a single item click listener, so this one replaces the listener
        // doQueary just set. Taps therefore go through the login check below.
        mycall_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               final Dialog dialog = BoxUtils.showDialog(getContext());
                // The position indexes mList, the same list the adapter was built from.
                CallList.CallListBean bean = mList.get(position);
                CommercialHttpUtils.getSupplierInfo(bean.getId(), new BeanCallBack<SupplierInfo.SupplierBean>() {
                    @Override
                    public void CallBack(SupplierInfo.SupplierBean supplierBean) {
                        // The dialog is dismissed in both callbacks, and the isShowing check keeps
                        // the second dismiss from acting twice.
                        if(dialog!=null&&dialog.isShowing())
                        dialog.dismiss();
                        // The supplier details are fetched before the login check, so a logged-out
                        // user still waits for that request before being sent to log in.
                        if(!MyApp.getInstance().isLogin())
                        {
                            jumpActivity(LoginActivity.class);
                        }else {
                            Intent intent = new Intent(getContext(), ShangJiaDetaileActivity.class);
                            intent.putExtra("bean", supplierBean);
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onFinish() {
                        if(dialog!=null&&dialog.isShowing())
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void doQueary(){
        // This listener also sets a "title" extra for the detail screen, but initData replaces it
        // after this method returns.
        mycall_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final Dialog dialog = BoxUtils.showDialog(context);
                CallList.CallListBean bean = mList.get(position);
                CommercialHttpUtils.getSupplierInfo(bean.getId(), new BeanCallBack<SupplierInfo.SupplierBean>() {
                    @Override
                    public void CallBack(SupplierInfo.SupplierBean supplierBean) {
                        if(dialog!=null&&dialog.isShowing())
                            dialog.dismiss();
                        Intent intent = new Intent(getContext(), ShangJiaDetaileActivity.class);
                        intent.putExtra("bean", supplierBean);
                        intent.putExtra("title", "周边商家");
                        startActivity(intent);
                    }

                    @Override
                    public void onFinish() {
                        if(dialog!=null&&dialog.isShowing())
                         dialog.dismiss();
                    }
                });
            }
        });
        // This dialog covers the list request and is dismissed in onFinish.
        final Dialog dialog = BoxUtils.showDialog(this);
        CommercialHttpUtils.getCallList(context, new BeanCallBack<CallList>() {
            @Override
            public void CallBack(CallList callList) {
                // Each successful reply replaces mList and builds a new adapter around it, so list
                // taps index the list currently shown.
                mList = callList.getCallList();
                adapter = new MyCallAdapter(mList,MyCallActivity.this);
                mycall_lv.setAdapter(adapter);
            }
            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }
}
