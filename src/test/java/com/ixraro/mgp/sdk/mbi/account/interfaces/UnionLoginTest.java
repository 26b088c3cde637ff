/*
 * Tests the account SDK's one-key union login from start to the game's result. `login` initialises
 * the SDK with the union-login ids from the platform config, waits for the server's switch to be
 * saved, and clears saved accounts. It then opens the `AccountActivity` that `login()` starts and
 * checks that its homepage is the union fragment. `page` picks up the carrier login page that the
 * union screen starts from the application context, and `finishLogin` waits for the result that
 * lands in `results`. The three tests cover a telecom login, switching to the other login methods,
 * and routing through the number-auth channel.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import static com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDKTest.agreeIfAsked;
import static com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDKTest.shown;
import static com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDKTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.account.core.PrefsUtil;
import app.account.core.ResourceUtil;
import app.account.store.Account;
import app.account.store.AccountManager;

import com.drarano.allnetlogin.sdk.AuthManagerTest;
import com.drarano.allnetlogin.sdk.activity.LoginAuthActivity;
import com.drarano.allnetlogin.sdk.auth.AliChannel;
import com.drarano.allnetlogin.sdk.auth.AuthProxyManager;
import com.drarano.allnetlogin.sdk.activity.LoginAuthActivityTest;
import com.drarano.allnetlogin.sdk.activity.LoginButton;
import com.ixraro.easy.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.HomeMwUnionDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.HomePageDialogFragment;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.CarrierConfigPart;

/** The account SDK's one-key login screen over the carrier login (AuthManager). */
@RunWith(RobolectricTestRunner.class)
public class UnionLoginTest {

    /**
     * Collects the SDK's login callbacks; `finishLogin` reads its `login`, `accountName` and
     * `type` fields once `login` is non-null.
     */
    private final CYAccountSDKTest.Results results = new CYAccountSDKTest.Results();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        AuthManagerTest.freshSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // `numberAuthChannel` is static and one test turns it on, so it is reset here to keep
        // later tests on the default channel.
        CarrierConfigPart.numberAuthChannel = false;
    }

    /** A game with the shipped config's union-login ids logs in; the server has the switch on. */
    private AccountActivity login(String sim) throws Exception {
        AuthManagerTest.sim(sim, true);
        Bundle bundle = CYAccountSDKTest.gameBundle();
        // Copies the union-login ids from the same platform config the SDK reads, so the ids
        // passed in the init bundle match it.
        JSONObject shipped = new PlatformConfig(game).getParam().getJson();
        bundle.putString("mwAppId", shipped.optString("mw_app_id"));
        bundle.putString("mwAppKey", shipped.optString("mw_app_key"));
        CYAccountSDK.getInstance().init(game, bundle, results);
        // `login()` is only called once the server's union-login switch has been saved to prefs,
        // so the homepage assertion below sees the switch on.
        waitFor(() -> Boolean.TRUE.equals(PrefsUtil.get(game, "mwunionlogin", false)));
        // Refetches the recent list on each pass and deletes its first entry until it is empty;
        // with no saved accounts the loop body never runs, and `login()` always starts from an
        // empty list.
        for (List<Account> saved; !(saved = AccountManager.getInstance().getRecentAccounts()).isEmpty(); ) {
            AccountManager.getInstance().deleteAccount(saved.get(0).getUid());
        }
        CYAccountSDK.getInstance().login();
        // Robolectric only records the Intent that `login()` starts, so the test builds and
        // resumes `AccountActivity` from it by hand.
        Intent intent = shadowOf(game).getNextStartedActivity();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, intent).create().start().resume().get();
        assertTrue(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE) instanceof HomeMwUnionDialogFragment);
        return activity;
    }

    /** The own login page that the union screen opened for China Telecom or Unicom. */
    private LoginAuthActivity page() throws Exception {
        // The carrier page is started from the application context, not from `game`, so its Intent
        // is awaited on the application's shadow.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), intent.getComponent().getClassName());
        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
        // Runs the tasks the page posted during setup, so its views are laid out before a test
        // clicks them.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private void finishLogin(AccountActivity activity) throws Exception {
        // The login either ends at once or first shows the user agreement; `agreeIfAsked` accepts
        // it in the second case, and only then is the result awaited.
        waitFor(() -> results.login != null || shown(activity, AccountActivity.TAG.USER_AGREEMENT) != null);
        agreeIfAsked(activity);
        waitFor(() -> results.login != null);
        assertTrue(results.login);
        assertTrue(results.accountName.startsWith("TYPE:E"));
        assertEquals("c", results.type);
    }

    @Test
    public void telecomLoginOnTheOwnPageGivesTheGameTheAccount() throws Exception {
        AccountActivity activity = login(AuthManagerTest.CT);
        LoginAuthActivity page = page();
        // the union screen's terms box starts ticked
        LoginAuthActivityTest.find(page.getWindow().getDecorView(), LoginButton.class).performClick();
        finishLogin(activity);
        assertTrue(page.isFinishing());
    }

    @Test
    public void otherLoginOnTheOwnPageGoesToTheHomepage() throws Exception {
        AccountActivity activity = login(AuthManagerTest.CT);
        LoginAuthActivity page = page();
        page.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_homepage_union_login_switch_tv")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing another login closes the carrier page and puts the plain homepage in the
        // `AccountActivity` behind it.
        assertTrue(shown(activity, AccountActivity.TAG.LOGIN_SWITCH_HOME) instanceof HomePageDialogFragment);
        assertTrue(page.isFinishing());
    }

    @Test
    public void withChannel600003TheUnionLoginGoesThroughTheNumberAuthSdk() throws Exception {
        CarrierConfigPart.numberAuthChannel = true;
        AccountActivity activity = login(AuthManagerTest.CM);
        // With `numberAuthChannel` on, the proxy's channel must be the `AliChannel`, and the same
        // `finishLogin` checks then apply to that path.
        assertTrue(AuthProxyManager.getInstance(game).getChannel() instanceof AliChannel);
        finishLogin(activity);
    }
}
