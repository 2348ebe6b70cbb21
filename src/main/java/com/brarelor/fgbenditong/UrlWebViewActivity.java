/*
 * Shows a web page inside the app. The "title" and "url" extras fill the header text and the
 * WebView, with JavaScript on and zoom off. Links tapped in the page open in the same WebView, and
 * the back icon closes the activity instead of stepping back through page history.
 */
package com.brarelor.fgbenditong;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelor.fgbenditong.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 在webview中打开url
 */
@ContentView(R.layout.activity_urlwebview)
public class UrlWebViewActivity extends BaseActivity {
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.webview)
    WebView webview;
    String titleName;
    String url;

    @Override
    protected void initData() {
        titleName = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        title.setText(titleName);
        WebSettings settings = webview.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            // Calling loadUrl and returning true keeps the navigation in this WebView instead of
            // opening the system browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.loadUrl(url);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlWebViewActivity.this.finish();
            }
        });
    }
}
