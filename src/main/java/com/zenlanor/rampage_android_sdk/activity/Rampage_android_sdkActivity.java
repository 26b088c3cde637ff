/*
 * Shows the address from the launching intent in a full-screen web view, with a title bar that
 * mirrors the page title and a progress bar that disappears at 100. Leaving by the cancel button,
 * or by back when the web history is empty, goes through a confirmation dialog. The page may use
 * the microphone and nothing else, and only when the asking origin has the scheme, host and port
 * of the launch address. A static KeyboardWatcher callback is set when the page is created and
 * cleared when it is destroyed.
 */
package com.zenlanor.rampage_android_sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlanor.rampage_android_sdk.util.KeyboardWatcher;

/**
 * 客服中心页：全屏网页，标题栏的退出按钮和返回键先确认再退出；网页可使用麦克风发送语音
 */
public class Rampage_android_sdkActivity extends Activity {
    public static final String EXTRA_URL = "url";

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleTv;

    /** 键盘弹起或收起时由 KeyboardWatcher 取回本页，重新应用全屏 */
    public class KeyboardCallbackImpl implements KeyboardWatcher.KeyboardCallback {
        /**
         * Exposes the enclosing page, so whoever holds the callback can reach this activity.
         */
        public final Rampage_android_sdkActivity activity = Rampage_android_sdkActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFullscreenFlags(this, getWindow());
        setContentView(res("activity_rampage_android_sdk", "layout"));
        titleTv = findViewById(res("tv_title", "id"));
        progressBar = findViewById(res("progressBar", "id"));
        webView = findViewById(res("web_view", "id"));
        findViewById(res("tv_cancel", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page start media without a tap, for example playing a voice message.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Visible for any value below 100; hidden once loading reaches 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleTv.setText(title);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // 语音消息：麦克风权限已在打开客服前申请；只向客服页授予麦克风
                Uri serviceUri = Uri.parse(String.valueOf(getIntent().getStringExtra(EXTRA_URL)));
                // A null origin makes sameOrigin false, so the request is denied.
                Uri origin = request.getOrigin();
                // Uri.getPort returns -1 when no port is written, so both sides must leave the
                // port out or name the same one; scheme and host are compared ignoring case.
                boolean sameOrigin = origin != null && serviceUri.getScheme() != null
                        && serviceUri.getScheme().equalsIgnoreCase(origin.getScheme())
                        && serviceUri.getHost() != null
                        && serviceUri.getHost().equalsIgnoreCase(origin.getHost())
                        && serviceUri.getPort() == origin.getPort();
                boolean wantsMic = false;
                // Every requested resource is checked; wantsMic only records whether audio capture
                // is among them.
                for (String resource : request.getResources()) {
                    if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                        wantsMic = true;
                    }
                }
                // Only audio capture is granted, even when other resources were asked for with it;
                // a request for camera and microphone gets the microphone alone.
                if (sameOrigin && wantsMic) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                } else {
                    // Everything else is refused outright, including a microphone request from
                    // another origin.
                    request.deny();
                }
            }
        });
        // The same extra that onPermissionRequest parses, so the origin check compares against the
        // page actually loaded.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));

        new KeyboardWatcher(this);
        // The field is static, so it holds only the most recently created page's callback.
        KeyboardWatcher.callback = new KeyboardCallbackImpl();
    }

    /** 全屏、隐藏导航栏 */
    public static void applyFullscreenFlags(Activity activity, Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void confirmExit() {
        new AlertDialog.Builder(this)
                .setMessage(res("exit_service", "string"))
                .setPositiveButton(res("exit", "string"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history; it asks about leaving only when there is no earlier
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            confirmExit();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown, so the static field stops referring to this page once it is
        // gone.
        KeyboardWatcher.callback = null;
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Looks resources up by name at run time; getIdentifier returns 0 when the name is not in the
     * package.
     */
    private int res(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
