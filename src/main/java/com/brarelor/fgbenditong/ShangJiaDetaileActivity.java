/*
 * Shows one business from the record passed in as the "bean" extra and offers calling, saving to
 * favorites, map navigation and sharing. initData fills the slideshow, the text fields and an
 * embedded web page from that record, and it copies the coordinates into longt and lat for the map
 * popup. The click handlers all read the same bean, so they depend on initData having run first.
 * Favoriting needs a logged-in user and sends a guest to login. Each external map app is started
 * only after its package is found installed.
 */
package com.brarelor.fgbenditong;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brarelor.fgbenditong.base.BaseActivity;
import com.brarelor.fgbenditong.base.BeanCallBack;
import com.brarelor.fgbenditong.base.MyApp;
import com.brarelor.fgbenditong.bean.SupplierInfo;
import com.brarelor.fgbenditong.httpUtils.BaseInfoHttpUitls;
import com.brarelor.fgbenditong.httpUtils.CommercialHttpUtils;
import com.brarelor.fgbenditong.httpparams.ShouChangParams;
import com.brarelor.fgbenditong.utils.BoxUtils;
import com.brarelor.fgbenditong.utils.ZLog;
import com.brarelor.fgbenditong.view.SlideShowView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_collect_detail)
public class ShangJiaDetaileActivity extends BaseActivity {

    @ViewInject(R.id.detaile_tv_address)
    TextView detaile_tv_address;
    @ViewInject(R.id.detaile_tv_name)
    TextView detaile_tv_name;
    @ViewInject(R.id.detaile_tv_phone)
    TextView detaile_tv_phone;
    @ViewInject(R.id.detaile_tv_type)
    TextView detaile_tv_type;
    @ViewInject(R.id.jianjiewebview)
    WebView mWebView;
    /**
     * Unlike the injected views, the slideshow is looked up by hand in initData.
     */
    SlideShowView mSliderView = null;
    @ViewInject(R.id.detaile_tv_time)
    TextView detaile_tv_time;
    @ViewInject(R.id.detaile_iv_phone)
    ImageView detaile_iv_phone;
    @ViewInject(R.id.detail_tv_calltimes)
    TextView detail_call_times;
    @ViewInject(R.id.detail_iv_address)
    ImageView detail_iv_address;
    @ViewInject(R.id.detaile_ll_call)
    LinearLayout detaile_ll_call;
    /**
     * Set once from the intent in initData. The handlers read its id, name, address and phone from
     * here.
     */
    SupplierInfo.SupplierBean bean;
    private PopupWindow mPopupWindow;
    /**
     * Longitude and latitude are copied from bean so the map popup can build its launch URIs from
     * them.
     */
    double longt;
    double lat;


    @Override
    protected void initData() {
        mSliderView = (SlideShowView) findViewById(R.id.slideshowView);
        // The launching screen must put a SupplierBean under "bean": the next line dereferences it
        // with no null check.
        bean = (SupplierInfo.SupplierBean) getIntent().getSerializableExtra("bean");
        ZLog.e(bean.toString());
        // The slideshow is filled and started only when the record has at least one image, using
        // each image's path in list order.
        if (bean.getImageList() != null && bean.getImageList().size() > 0) {
            ArrayList<String> tArr = new ArrayList<String>();
            for (int i = 0; i < bean.getImageList().size(); i++) {
                tArr.add(bean.getImageList().get(i).getPath());
            }
            mSliderView.initData(tArr);
            mSliderView.startPlay();
        }

        detaile_tv_name.setText(bean.getSupplierName());
        detaile_tv_address.setText(bean.getSupplierAddress());
        detaile_tv_type.setText(bean.getTwoCateage());
        detail_call_times.setText(String.valueOf(bean.getCallNumber()));
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        // Returning true after loadUrl keeps every link the page opens inside this WebView instead
        // of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The record's info field is loaded as a URL, not as HTML text.
        mWebView.loadUrl(bean.getInfo());
        detaile_tv_time.setText(bean.getOpenTime());
        detaile_tv_phone.setText(bean.getPhone());
        longt = bean.getLongitude();
        lat = bean.getLatitude();

    }

    @Event(R.id.detaile_ll_call)
    private void detaile_ll_callClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL); // 设置拨号意图
        // Only a logged-in user's call is reported to the server; a guest still gets the dialer.
        if (MyApp.getInstance().getCurrentUser() != null) //访客没有通话记录
            CommercialHttpUtils.callPhone(bean.getId(), bean.getPhone());
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // The number is read from the text view, which initData set from bean.getPhone(). If
            // starting the activity throws, a toast appears instead.
            Uri data = Uri.parse("tel:" + detaile_tv_phone.getText().toString());
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
            showToast("请使用真机测试");
        }
    }

    @Event(R.id.detaile_iv_shouchang)
    private void detaile_iv_shouchangClick(View v) {
        if (MyApp.getInstance().getCurrentUser() == null) {
            jumpActivity(LoginActivity.class);
        } else {
            final Dialog dialog = BoxUtils.showDialog(this);

            // Sends the favorite type constant together with this business's id. Success shows a
            // toast, and the dialog closes in onFinish.
            BaseInfoHttpUitls.shouchangShangJia(ShouChangParams.SHANGHU, bean.getId(), new BeanCallBack<Void>() {
                @Override
                public void CallBack(Void aVoid) {
                    showToast("收藏成功");
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                }
            });
        }
    }

    @Event(R.id.detail_iv_address)
    private void setDetail_iv_addressClick(View v) {

        // Every tap inflates a new popup layout and replaces mPopupWindow, so the cancel and map
        // buttons always dismiss the popup built for that tap.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_map, null);


        //处理popWindow 显示内容
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);//设置动画
        //处理popWindow的点击事件
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        TextView tv_Baidu = (TextView) contentView.findViewById(R.id.tv_baidu);
        tv_Baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent();
                try {
                    if (isInstallByread("com.baidu.BaiduMap")) {
                        // The marker URI puts latitude before longitude. Name and address are
                        // URI-encoded so spaces or "&" in them cannot break the query.
                        // Intent.getIntent parses the intent: URI and can throw, which the catch
                        // below absorbs; the popup is dismissed in every case.
                        Intent intent = Intent.getIntent("intent://map/marker?" +
                                "location=" + lat + "," + longt +
                                "&title=" + Uri.encode(bean.getSupplierName()) +
                                "&content=" + Uri.encode(bean.getSupplierAddress()) +
                                "&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        startActivity(intent); //启动调用
                    } else {
                        Toast.makeText(getContext(), "没有安装百度地图", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPopupWindow.dismiss();
            }
        });

        TextView tv_Gaode = (TextView) contentView.findViewById(R.id.tv_gaode);
        tv_Gaode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i1 = new Intent();

                try {
                    // This URI is built before the install check, and it passes lat and lon as
                    // separate parameters, each URI-encoded where it is text.
                    Intent intent = Intent.getIntent("androidamap://viewMap?" +
                            "sourceApplication=" + "localConnect" +
                            "&poiname=" + Uri.encode(bean.getSupplierName()) +
                            "&lat=" + lat +
                            "&lon=" + longt +
                            "&dev=0");
                    if (isInstallByread("com.autonavi.minimap")) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "没有安装高德地图", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPopupWindow.dismiss();
            }
        });

        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_collect_detail, null);
        // The popup is anchored at the bottom edge with no offset.
        mPopupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is how this method answers false.
     */
    private boolean isInstallByread(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Event(R.id.fenxiang_iv)
    private void fenxiangClick(View v) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "这里具体是分享什么？");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

}
