/*
 * Robolectric tests of AppGameActivity, the card web page. setUp initialises Utils and MMKV,
 * stores the token "token-9" and adds an accelerometer to the shadow sensor manager, all before
 * building the activity. This order lets the activity read the token and register its shake
 * listener while it starts. Each test then works on the WebView, which sits as the first child of
 * R.id.webView, or on the object it registered for JavaScript.
 */
package com.dalvanix.raccoon_app.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.Utils;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.dalvanix.raccoon_app.ui.login.LoginFragment;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The H5 card page as MainViewModel opens it: the url with the token, the JS object "android", the shake. */
@RunWith(RobolectricTestRunner.class)
public class AppGameActivityTest {

    /**
     * Ends in "appToken=" so the activity can append the stored token, and the first test expects
     * URL plus "token-9".
     */
    private static final String URL = "https://cards.example/card/index.html?s=3&appToken=";

    private AppGameActivity activity;
    private WebView webView;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        MmkvHelper.init(app);
        MmkvHelper.saveToken("token-9");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor must exist before the activity is built, so that the listener registered
        // during setup receives the events sent in aShakeCallsDoShake.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        activity = Robolectric.buildActivity(AppGameActivity.class, new Intent(app, AppGameActivity.class).putExtra("url", URL))
                .setup().get();
        // The WebView is the first child of the R.id.webView container rather than the view with
        // that id itself.
        webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webView)).getChildAt(0);
    }

    /**
     * Returns the object the activity registered under the JavaScript name "android", cast to its
     * bridge type.
     */
    private AppGameActivity.AndroidBridge bridge() {
        return (AppGameActivity.AndroidBridge) shadowOf(webView).getJavascriptInterface("android");
    }

    @Test
    public void loadsTheCardUrlWithTheToken() {
        assertEquals(URL + "token-9", shadowOf(webView).getLastLoadedUrl());
        // the token-bearing page takes no plain-http scripts
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
        // a link to another site opens in the browser, away from the bridge
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("https://news.example/a"));
        // A dynamic proxy implements WebResourceRequest so that every method, getUrl included,
        // returns the same outside Uri. A true return means the WebView does not load it and an
        // activity is started for the link instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals("https://news.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
        // The card page's URL is left as it was.
        assertEquals(URL + "token-9", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bridgeLoginClearsTheTokenAndOpensTheLoginDialog() {
        // login() through the bridge clears the stored token to "" and, once the looper runs, adds
        // a LoginFragment.
        bridge().login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", MmkvHelper.getToken());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginFragment));
    }

    @Test
    public void bridgeShowDialogShowsTheTextAndCloseFinishes() {
        // The text passed to showDialog becomes the message of the latest AlertDialog.
        bridge().showDialog("抽中了十连抽");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("抽中了十连抽", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // close() takes effect once the looper has run, leaving the activity finishing.
        bridge().close();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShakeCallsDoShake() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A single reading of x 20 and y -18 m/s², a magnitude of about 26.9, counts as a shake,
        // and the page's last loaded URL becomes "javascript:doShake()".
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(1).setValues(new float[]{20f, -18f, 0f}).build());
        assertEquals("javascript:doShake()", shadowOf(webView).getLastLoadedUrl());
    }
}
