/*
 * Shows a web page in a WebView, with the header title and the URL taken from the intent extras.
 * The header prefers a fixed network-error title, then the passed title, then the page's own
 * title. A progress bar is visible while the page is loading. Links open inside the same WebView,
 * and SSL errors stop the load. Without extras nothing is loaded, but the back button still closes
 * the screen.
 */
package com.weldavio.ywphone.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldavio.ywphone.R;
import com.weldavio.ywphone.base.ViewBindingActivity;
import com.weldavio.ywphone.databinding.ActivityWebBinding;
import com.weldavio.ywphone.utills.ThrottleClickListener;

public class WebActivity extends ViewBindingActivity<ActivityWebBinding> {
    /**
     * titleS is the caller's title from the extras; when it is non-empty it replaces any title the
     * page reports.
     */
    private String titleS, url;

    @Override
    protected ActivityWebBinding onCreateViewBinding(LayoutInflater inflater) {
        return ActivityWebBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            titleS = extras.getString("title");
            bd.tvTitle.setText(titleS);
            // Runs only when extras exist; the URL may still be null here, and the empty check at
            // the end of initWeb covers that.
            initWeb();
        }
        bd.igbBack.setOnClickListener(new ThrottleClickListener(v -> finishThis()));
    }

    private void initWeb() {
        WebSettings settings = bd.webView.getSettings();
        // Together with the clear calls below, this makes the page load from the network rather
        // than from a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(false);
        bd.webView.clearCache(true);  //清除网页访问留下的缓存
        bd.webView.clearHistory();    //清除当前webview访问的历史记录
        bd.webView.clearFormData();   //清除输入框内容
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  //JS是否自动打开窗口
        settings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen. Zoom is disabled below.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);//隐藏缩放控件
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultFontSize(14);
        settings.setMinimumFontSize(8);
        settings.setTextZoom(100);//字体的缩放
        settings.setDomStorageEnabled(false);
        bd.webView.setWebChromeClient(new WebChromeClient() {
            //进度条显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once loading reaches 100; any lower value shows it and updates
                // its level.
                if (newProgress == 100) {
                    bd.webProgressBar.setVisibility(View.GONE);
                } else {
                    bd.webProgressBar.setVisibility(View.VISIBLE);
                    bd.webProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {//顯示标题
                super.onReceivedTitle(view, title);
                try {
                    // The fixed error-page title is checked first, so a failed load shows the
                    // app's network error text even when a title was passed in.
                    if ("网页无法打开".equals(title)) {//显示网络错误标题
                        bd.tvTitle.setText(getString(R.string.http_network_error));
                        return;
                    }
                    if (!TextUtils.isEmpty(titleS)) {//显示协议标题
                        bd.tvTitle.setText(titleS);
                        return;
                    }
                    bd.tvTitle.setText(view.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
        bd.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//地址处理
                // A null URL is left to the WebView. Any other URL is loaded here, and returning
                // true stops it from being handed to an outside app.
                if (url == null) return false;
                view.loadUrl(url);//webview显示当前url
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Nothing is loaded for a null or empty URL, leaving a blank page under the header.
        if (!TextUtils.isEmpty(url)) {
            bd.webView.loadUrl(url);
        }
    }
}
