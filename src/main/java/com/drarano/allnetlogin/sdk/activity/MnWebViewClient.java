/*
 * WebViewClient for MnWebActivity that hides the activity's progress bar when a page finishes,
 * refuses pages with certificate errors and lets the activity intercept links.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MnWebViewClient extends WebViewClient {
    final MnWebActivity activity;

    MnWebViewClient(MnWebActivity mnWebActivity) {
        this.activity = mnWebActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 隐藏进度条
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时中止加载
        handler.cancel();
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading any URL the activity claims through
        // isTelecomUrl. All other URLs get the default handling.
        if (activity.isTelecomUrl(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
