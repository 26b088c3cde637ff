/*
 * Hosts a web game page in a WebView and connects it to native features. onCreate loads the page
 * from the intent extra "url" with the stored token appended. Links to the same host stay in the
 * view, links to other hosts go to an external app, and AndroidBridge is exposed to page script as
 * "android". An accelerometer listener built in onCreate is registered in onResume and removed in
 * onStop; when it sees a shake it calls the page's doShake() function. Bridge methods are called
 * off the main thread, so each one posts its UI work with runOnUiThread.
 */
package com.dalvanix.raccoon_app.ui.game;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.dalvanix.raccoon_app.ui.login.LoginFragment;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AppGameActivity extends AppCompatActivity {

    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorEventListener;

    /**
     * Minimum gap in milliseconds between two processed sensor events; events closer than this to
     * lastTime are dropped.
     */
    private int mInterval = 100;// 两次检测的时间间隔
    /**
     * Time of the last processed sensor event, shared across callbacks; starting at 0 lets the
     * first event through.
     */
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        String url = getIntent().getStringExtra("url");
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置 WebView 加载自适应屏幕
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        // Overrides the earlier setLoadWithOverviewMode(true), so overview mode ends up off.
        webSettings.setLoadWithOverviewMode(false);
        // 缓存
        webSettings.setDomStorageEnabled(true);
        // app 在该界面可以加载http图片等资源，但不加载http脚本
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 允许加载所有网络图片
        webSettings.setBlockNetworkImage(false);
        // The stored token is concatenated straight onto the end of the "url" extra with no
        // separator added.
        webView.loadUrl(url+MmkvHelper.getToken());
        webView.setWebViewClient(new WebViewClient() {//当点击链接时,希望覆盖而不是打开新窗口
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 其他站点的链接交给浏览器打开，不在带android接口的页面中加载
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Same-host links load in this view, and returning true keeps the WebView from
                // also handling the load itself.
                view.loadUrl(url);//加载新的url
                return true;    //返回true,代表事件已处理,事件流到此终止
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based variant forwards the URL string, so both callbacks follow one
                // rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });
        // 设置 WebView chrome 默认
        webView.setWebChromeClient(new WebChromeClient());
        // 设置 JS 默认回调方法
        webView.addJavascriptInterface(new AndroidBridge(), "android");


        // 获取传感器管理器
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获取系统提供的加速度传感器
        if (sensorManager == null) return;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // 获取系统服务(震动)
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // 传感器灵敏度
        final int NORMAL_SHAKE = 15;

        // 处理震动事件
        sensorEventListener = new SensorEventListener() {
            // 当数值发生变化时执行该方法
            @Override
            public void onSensorChanged(SensorEvent event) {
                long currentTime = System.currentTimeMillis();
                // With mInterval 100, an event 50 ms after a processed one is skipped, while one
                // 100 ms after it is processed and becomes the new lastTime.
                if ((currentTime - lastTime) < mInterval) {
                    return;
                }
                lastTime = currentTime;
                // 获取加速度变化
                float[] values = event.values;

                int type = event.sensor.getType();

                // 获取x轴的变化
                float x = values[0];
                // 获取y轴的变化
                float y = values[1];

                // 判断加速度变化幅度
                if (type == Sensor.TYPE_ACCELEROMETER
                        && Math.abs(x) > NORMAL_SHAKE && Math.abs(y) > NORMAL_SHAKE) {
                    LogUtils.e("恭喜您摇一摇了" + System.currentTimeMillis());

                    // Runs the page's global doShake() function, so the loaded page has to define
                    // it.
                    webView.loadUrl("javascript:doShake()");
                }
            }

            // 当传感器的精度发生变化时执行该方法(当前应用用不到)
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI sets how often events arrive; the 100 ms check in the listener thins
        // them further.
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so shakes stop being handled once the activity
        // is no longer visible.
        sensorManager.unregisterListener(sensorEventListener);
    }

    public class AndroidBridge {
        @JavascriptInterface
        public void login() {
            AppGameActivity.this.runOnUiThread(() -> {
                // Clears the saved token before the login dialog is shown.
                MmkvHelper.saveToken("");
                // 登录
                new LoginFragment(-1).show(((FragmentActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager());
            });
        }

        @JavascriptInterface
        public void close() {
            AppGameActivity.this.runOnUiThread(()->{
                finish();
            });
        }

        @JavascriptInterface
        public void showDialog(String text) {
            // Logs the text on the calling thread, before the dialog is posted to the UI thread.
            LogUtils.e(text);
            AppGameActivity.this.runOnUiThread(() -> {
                new AlertDialog.Builder(AppGameActivity.this).setMessage(text).setPositiveButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
            });
        }

    }


}
