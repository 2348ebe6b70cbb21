/*
 * Shows one news detail page: the id passed in the "data" intent extra goes to ZiXunInfoHttpUtils,
 * which hands back a URL that the injected WebView loads, with a progress dialog shown while the
 * request runs.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.webkit.WebView;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.httpUtils.ZiXunInfoHttpUtils;
import com.brarelor.fgbenditong.utils.BoxUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zixun_detail)
public class ZiXunDetailActivity extends BaseActivity {


    private String id;
    @ViewInject(R.id.wb)
    private WebView wb;

    @Override
    protected void initData() {
        // The id arrives as the string extra "data"; if the caller left it out it stays null, so
        // no request is made and the page stays empty.
        id = getIntent().getStringExtra("data");
        requestData();

    }

    private void requestData() {

        if (id != null) {
            Dialog dialog = BoxUtils.showDialog(this);
            ZiXunInfoHttpUtils.getZiXunDetailUrl(id, new BeanCallBack<String>() {
                @Override
                public void CallBack(String s) {

                    wb.loadUrl(s);
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            });

        }
    }
}
