package com.drarano.allnetlogin.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.util.DisplayUtil;

public class MnWebActivity extends Activity {
    private ImageView closeIcon;
    WebView webView;
    ProgressBar progressBar;
    String url;
    String title;

    /**
     * Only BUNDLE_KEY_URL is set here, so BUNDLE_KEY_TITLE is null when the page is opened this
     * way.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MnWebActivity.class);
        intent.putExtra("BUNDLE_KEY_URL", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns false for http, https and ftp, leaving those URLs to the WebView. Anything else is
     * parsed as an intent: URI and started with the BROWSABLE category, with component and
     * selector cleared so the system resolves the target. It returns true once started. A parse
     * error or a missing handler is logged and gives false.
     */
    boolean isTelecomUrl(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://")) {
            return false;
        }

        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isHttpUrl(String urls) {
        boolean isUrl = false;
        if (TextUtils.isEmpty(urls)) return isUrl;
        isUrl = urls.startsWith("http://") || urls.startsWith("https://");
        return isUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mn_auth_webview_activity);
        url = getIntent().getStringExtra("BUNDLE_KEY_URL");
        title = getIntent().getStringExtra("BUNDLE_KEY_TITLE");
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);
        webView.clearHistory();
        int operatorType = AuthManager.getOperatorType(this);
        // Only non-CTCC operators get the 45dp top margin.
        if (operatorType != AuthManager.OP_CTCC) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = DisplayUtil.dpToPx(this, 45);
            webView.setLayoutParams(layoutParams);
        }
        closeIcon = findViewById(R.id.title_close_iv);
        closeIcon.setOnClickListener(new BackClickListener(this));
        // With an empty URL the WebView is left unconfigured and nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            final WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);// 支持JavaScript
            webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
            webSettings.setSupportZoom(true);// 支持缩放
            webSettings.setDisplayZoomControls(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(true);// 应用可以有缓存
            webSettings.setDatabaseEnabled(true);// 应用可以有数据库
            webSettings.setDomStorageEnabled(true);
            webView.setInitialScale(DisplayUtil.dpToPx(this, 72));
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // LOAD_CACHE_ELSE_NETWORK shows a cached copy even when it is stale, and goes to the
            // network only on a cache miss.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setWebChromeClient(new WebProgressClient(this));
            webView.setWebViewClient(new MnWebViewClient(this));
            webView.setDownloadListener(new MnWebDownloadListener(this));
            if (!isHttpUrl(url)) {
                url = "http://" + url;
            }
            // onCreate runs on the main thread, so this Handler posts UrlLoader to the main looper
            // after a 150 ms delay.
            Handler handler = new Handler();
            handler.postDelayed(new UrlLoader(this), 150);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and removed from its parent before destroy(), since destroy()
        // should be called on a detached WebView.
        if (webView != null) {
            webView.stopLoading();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * With history, back goes one page back and consumes the event. Without history, the activity
     * finishes and the event still reaches super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }
}
