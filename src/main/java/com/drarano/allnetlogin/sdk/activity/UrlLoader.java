/*
 * Runnable that loads the activity's url into its WebView, reading url when it runs rather than
 * when it is created.
 */
package com.drarano.allnetlogin.sdk.activity;

class UrlLoader implements Runnable {
    final MnWebActivity activity;

    UrlLoader(MnWebActivity mnWebActivity) {
        this.activity = mnWebActivity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(activity.url);
    }
}
