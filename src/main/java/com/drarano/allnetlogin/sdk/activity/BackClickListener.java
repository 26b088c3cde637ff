/*
 * Handles the back control of MnWebActivity by stepping back through the WebView history, and
 * finishes the activity only once no earlier page remains.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MnWebActivity activity;

    BackClickListener(MnWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 如果WebView可以后退，则后退；否则关闭当前页面
        if (!activity.webView.canGoBack()) {
            activity.finish();
        } else {
            activity.webView.goBack();
        }
    }
}
