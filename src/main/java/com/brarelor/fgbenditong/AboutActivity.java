/*
 * Shows the about screen: when the screen loads, it asks BaseInfoHttpUitls for the about info and
 * writes the returned mobile number into the hotline TextView. The text is prefixed with a
 * "contact phone" label.
 */
package com.brarelor.fgbenditong;

import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.bean.About;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations set the layout and inject the views before initData runs. That is why the
 * TextView is ready when the callback arrives.
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.tv_hot_service_tel)
    TextView tv_hotline;

    @Override
    protected void initData() {
        BaseInfoHttpUitls.getAboutInfos(new BeanCallBack<About>() {
            @Override
            public void CallBack(About about) {
                tv_hotline.setText("联系电话："+about.getMobile());
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
