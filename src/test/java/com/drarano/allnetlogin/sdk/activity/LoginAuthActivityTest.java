/*
 * Robolectric tests of LoginAuthActivity, the page that getLoginToken opens for a CT SIM. setUp
 * resets the SDK, sets a CT SIM with data and waits for init through AuthManagerTest's helpers.
 * openPage then asks for a token with the game callback and builds the activity that was started.
 * The callback writes into result and backPressed for the tests to read, and one test hands the
 * resulting token to LoginApi for a gateway login.
 */
package com.drarano.allnetlogin.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import account.request.LoginApi;
import app.login.LoginParams;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.AuthManagerTest;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;
import com.drarano.allnetlogin.sdk.auth.CmAllChannel;
import com.ixraro.mgp.sdk.mbi.account.bean.IxraRoLogin;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAuthActivityTest {

    Application app;
    /**
     * Stays null until the callback runs, then holds ok + text, such as "true" followed by the
     * token JSON.
     */
    final String[] result = new String[1];
    boolean backPressed;

    /** What a game's login screen hands to getLoginToken. */
    final DraranoLoginCallback game = new DraranoLoginCallback() {
        @Override
        public void onResult(boolean ok, String text) {
            result[0] = ok + text;
        }

        @Override
        public void onPageBackPressed() {
            backPressed = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AuthManagerTest.freshSdk();
        AuthManagerTest.sim(AuthManagerTest.CT, true);
        AuthManagerTest.initAndWait();
    }

    @Test
    public void telecomPageShowsTheMaskedNumberAndItsTermsOpenInMnWebActivity() throws Exception {
        LoginAuthActivity page = openPage();
        // find walks the decor view's tree; the masked number comes from 18912345678, the number
        // sim sets for CT.
        assertEquals("189****5678", find(page.getWindow().getDecorView(), NumberView.class).getText().toString());
        // PrivacyView's child 0 is the check box that the login test ticks, and child 1 is the
        // text holding the terms link.
        TextView privacy = (TextView) find(page.getWindow().getDecorView(), PrivacyView.class).getChildAt(1);
        assertTrue(privacy.getText().toString().contains("《中国电信天翼账号服务条款》"));

        // Clicking the first link starts MnWebActivity, whose intent is read back from the shadow
        // app.
        URLSpan terms = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class)[0];
        terms.onClick(privacy);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MnWebActivity.class.getName(), intent.getComponent().getClassName());
        MnWebActivity web = Robolectric.buildActivity(MnWebActivity.class, intent).setup().get();
        // The 200 ms of looper time let the page load run before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("https://e.189.cn/sdk/agreement/detail.do",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.title_close_iv).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * xxhdpi gives a density of 3, so a size in dp becomes three times as many px.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void loginNeedsTheTermsTickedThenGivesATokenTheGatewayLogsIn() throws Exception {
        LoginAuthActivity page = openPage();
        // the check box's default size is 9 dp, here 27 px
        assertEquals(27, find(page.getWindow().getDecorView(), PrivacyView.class).getChildAt(0).getLayoutParams().width);
        View loginButton = find(page.getWindow().getDecorView(), LoginButton.class);
        // Without the tick, the click only shows the tip toast and never reaches the callback.
        loginButton.performClick();
        assertEquals(app.getString(R.string.mn_auth_privacy_check_tip), ShadowToast.getTextOfLatestToast());
        assertNull(result[0]);

        find(page.getWindow().getDecorView(), PrivacyView.class).getChildAt(0).performClick();
        loginButton.performClick();
        AuthManagerTest.await(result);
        JSONObject json = new JSONObject(result[0].substring(4));
        assertEquals(80000, json.getInt("resultCode"));

        // LoginApi is set up with the game's ids, then tokenLogin sends the page's token for an
        // account login.
        LoginApi.getInstance().init2(app, new LoginParams(app, "1000001", "standin-app-secret", "2001", "4001",
                false, 0, false, false, true, false));
        IxraRoLogin[] account = new IxraRoLogin[1];
        String[] done = new String[1];
        LoginApi.getInstance().tokenLogin("1000001", json.getString("token"), "127.0.0.1", new LoginApi.Callback<IxraRoLogin>() {
            @Override
            public void onSuccess(IxraRoLogin value) {
                account[0] = value;
            }

            @Override
            public void onFailed(String reason) {
            }

            @Override
            public void onFinish() {
                // onFinish marks done whatever the outcome; onFailed stores nothing, so a failed
                // login leaves account[0] null and fails at the uid check.
                done[0] = "";
            }
        });
        AuthManagerTest.await(done);
        assertFalse(account[0].getUid().isEmpty());

        AuthManager.finishAuthActivity(app);
        // Idling lets any work that finishAuthActivity posted to the main looper run before the
        // page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnThePageTellsTheGameAndFreesTheChannelThatOpenedIt() throws Exception {
        LoginAuthActivity page = openPage();
        // Back tells the game through onPageBackPressed, closes the page and clears the busy flag
        // of CmAllChannel, the channel that opened it.
        page.onBackPressed();
        assertTrue(backPressed);
        assertTrue(page.isFinishing());
        assertFalse(CmAllChannel.getInstance2().isBusy());
    }

    /** Asks for the token as a game does; for China Telecom that opens the own login page. */
    private LoginAuthActivity openPage() throws Exception {
        AuthManager.getLoginToken(app, game);
        // Polls up to 2000 times, 5 ms apart, idling the main looper each time, until the shadow
        // app records a started activity; if none comes, the null intent fails at the next
        // assertion.
        Intent intent = null;
        for (int i = 0; i < 2000 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertEquals(LoginAuthActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume and makes the page visible; the extra idle runs what
        // those steps posted.
        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Searches depth first, parents before children, and returns the first view of the given type,
     * or null when the tree has none.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
