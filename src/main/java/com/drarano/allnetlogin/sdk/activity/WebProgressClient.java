/*
 * WebChromeClient for MnWebActivity that makes the progress bar visible and sets the current
 * progress, from 0 to 100, on every change. MnWebViewClient hides the bar again when the page
 * finishes.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final MnWebActivity activity;

    WebProgressClient(MnWebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 更新进度条
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The page title is not applied.
    }
}
