package app.account.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.account.store.Account;
import app.account.store.AccountManager;

import com.dalvanix.raccoon_app.wxapi.WXEntryActivity;
import com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** QQ and WeChat login from the login screens, as a game reaches them through CYAccountSDK. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    /** What the game's listener was told (the QQ and WeChat buttons log in as a switch). */
    static final class Results implements OnSdkResultListener {
        /**
         * Boxed, so null means the callback has not come yet; waitFor polls these fields for a
         * value.
         */
        Boolean init;
        Boolean switched;
        String uid;
        String token;
        String accountName;
        String type;

        @Override
        public void onInitResult(boolean isSuccess, String msg) {
            init = isSuccess;
        }

        @Override
        public void onLoginResult(boolean isSuccess, String msg, String uid, String token, String accountName, String type) {
            // Throwing here fails any test in which a button reports as a plain login instead of a
            // switch.
            throw new AssertionError("QQ and WeChat report as a switch");
        }

        @Override
        public void onSwitchUser(boolean isSuccess, String msg, String uid, String token, String accountName, String type) {
            switched = isSuccess;
            this.uid = uid;
            this.token = token;
            this.accountName = accountName;
            this.type = type;
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onCallBackServiceCenter(Activity activity) {
        }

        @Override
        public void onCallPayHistory(Activity activity) {
        }
    }

    /**
     * JUnit builds a new test instance per test, so each test starts with empty results.
     */
    private final Results results = new Results();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Alternates idling the main looper with 5 ms sleeps, so callbacks posted from background
     * threads get to run; stops when done is true or ten seconds have passed, then fails with no
     * answer if it is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The login homepage, as a game opens it with no saved account. */
    private AccountActivity homepage() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("appkey", "1000001");
        bundle.putString("appsecret", "standin-app-secret");
        bundle.putString("cmbiId", "2001");
        bundle.putString("channelid", "4001");
        CYAccountSDK.getInstance().init(game, bundle, results);
        // init answers through the listener later, so the homepage is only opened after that
        // answer.
        waitFor(() -> results.init != null);
        // Re-reads the recent list after each delete and removes its first entry until none
        // remain, so login shows the homepage instead of a saved account.
        for (List<Account> saved; !(saved = AccountManager.getInstance().getRecentAccounts()).isEmpty(); ) {
            AccountManager.getInstance().deleteAccount(saved.get(0).getUid());
        }
        CYAccountSDK.getInstance().login();
        // Robolectric records the intent that login starts instead of launching it, so the
        // activity is built from that intent here.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // Runs work posted during setup, such as adding the first fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(AccountActivity activity, String tag) {
        // Commits pending transactions first, so a fragment added just before can be found by its
        // tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(Fragment fragment, String id) {
        // ResourceUtil turns the view name into an id; idling afterwards runs whatever the click
        // posted.
        fragment.getView().findViewById(ResourceUtil.getViewId(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the switch to end, agreeing to the user agreement that a new account is asked for. */
    private void finishSwitch(AccountActivity activity) throws Exception {
        // Whichever comes first ends the wait: the switch result, or the user agreement screen
        // that a new account brings up.
        waitFor(() -> results.switched != null || shown(activity, AccountActivity.TAG.USER_AGREEMENT) != null);
        if (results.switched == null) {
            // Agreeing lets the switch go on; then the wait resumes for the result alone.
            click(shown(activity, AccountActivity.TAG.USER_AGREEMENT), "mgp_sdk_4_0_user_agreement_Button");
            waitFor(() -> results.switched != null);
        }
    }

    /** WeChat's answer, sent to the app's WXEntryActivity the way WeChat sends it. */
    private void weChatAnswers(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        // Serialises the response the way the WeChat SDK does; the token key and the content
        // naming the app's WeChat app id complete the message that MMessageActV2 sends.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.content = "weixin://sendresp?appid=" + AppInfo.getWxAppId(game);
        args.bundle = bundle;
        // send returns true only when it started an activity for the message.
        assertTrue(MMessageActV2.send(game, args));
        // Builds WXEntryActivity from the recorded intent, which is how the response reaches the
        // app under Robolectric.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    private AccountActivity weChatInstalledAndTapped() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("0badc0de")}; // not WeChat's: the SDK's own check fails
        // Installs the package, so the app sees a WeChat package as present.
        shadowOf(game.getPackageManager()).installPackage(weChat);
        AccountActivity activity = homepage();
        // The homepage is left open, so the caller can deliver WeChat's answer to it.
        click(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE), "mgp_sdk_4_0_include_login_weixin_ImageButton");
        return activity;
    }

    @Test
    public void qqButtonReportsTheQqAccount() throws Exception {
        AccountActivity activity = homepage();
        click(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE), "mgp_sdk_4_0_include_login_qq_ImageButton");
        finishSwitch(activity);

        assertTrue(results.switched);
        // A QQ account is reported with type q and a name made from its uid, so uid 123 gives
        // TYPE:Q用户123.
        assertEquals("q", results.type);
        assertEquals("TYPE:Q用户" + results.uid, results.accountName);
        assertNotNull(results.token);
        // The reported token must also be the token of the first recent account the SDK saved.
        assertEquals(results.token, AccountManager.getInstance().getRecentAccounts().get(0).getToken());
    }

    @Test
    public void qqAuthorisationCancelledShowsTheCancelToast() throws Exception {
        AccountActivity activity = homepage();
        // the authorisation page opens; the player backs out of it before it answers
        shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE).getView()
                .findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_include_login_qq_ImageButton")).performClick();
        // Delivers RESULT_CANCELED with no data under request code 11101; the test then expects
        // the cancel toast and no switch result.
        shadowOf(activity).callOnActivityResult(11101, Activity.RESULT_CANCELED, null);

        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());
        assertNull(results.switched);
    }

    @Test
    public void weChatButtonWithoutWeChatShowsTheToast() throws Exception {
        AccountActivity activity = homepage();
        click(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE), "mgp_sdk_4_0_include_login_weixin_ImageButton");

        // No WeChat package is installed in this test, so the tap stops at the toast and the
        // listener hears nothing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(results.switched);
    }

    @Test
    public void weChatAuthCodeReportsTheWeChatAccount() throws Exception {
        // Only the code is set on the response; the account type wx and the name TYPE:W用户 plus uid
        // are what the rest of the flow must produce from it.
        AccountActivity activity = weChatInstalledAndTapped();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code-1";
        weChatAnswers(resp);
        finishSwitch(activity);

        assertTrue(results.switched);
        assertEquals("wx", results.type);
        assertEquals("TYPE:W用户" + results.uid, results.accountName);
        assertEquals(results.token, AccountManager.getInstance().getRecentAccounts().get(0).getToken());
    }

    @Test
    public void weChatAuthorisationCancelledShowsTheCancelToast() throws Exception {
        weChatInstalledAndTapped();
        SendAuth.Resp resp = new SendAuth.Resp();
        // Only the error code is set, marking the response as cancelled by the user.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        weChatAnswers(resp);
        // Runs the work that shows the toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());
        assertNull(results.switched);
    }
}
