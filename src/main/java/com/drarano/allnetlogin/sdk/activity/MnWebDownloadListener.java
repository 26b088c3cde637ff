/*
 * Turns a WebView download request into an ACTION_VIEW intent for the URL and ignores the user
 * agent, content disposition, type and length.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 条款页中的下载链接交给系统浏览器
 */
final class MnWebDownloadListener implements DownloadListener {

    final MnWebActivity activity;

    MnWebDownloadListener(MnWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A null result means no app can open the URL; the request is then dropped instead of
        // throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
