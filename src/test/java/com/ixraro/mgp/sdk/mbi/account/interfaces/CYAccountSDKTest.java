/*
 * Robolectric tests of CYAccountSDK's login, switch, logout and token flows, driven as a game
 * drives them. A bare Activity plays the game, Results records each listener callback, and the
 * SDK's AccountActivity is built from the intent each call starts. The helpers find fragments by
 * their AccountActivity.TAG, reach views through ResourceUtil ids, and poll with waitFor, which
 * idles the main looper between 5 ms sleeps for up to 10 s. Server answers come from
 * StandInServer, with AccountGateway exposing the SMS and image codes it issued and switching
 * activation codes on. Saved accounts live in AccountManager's store, which the first init of each
 * test empties.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import account.request.LoginApi;
import app.account.core.ResourceUtil;
import app.account.store.Account;
import app.account.store.AccountManager;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAccount;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.AutoLoginDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.HomePageDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.HomePageSwitchAccountDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.PhoneDynamicLoginDialogFragment;
import com.ixraro.mgp.sdk.security.CYSecurity;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import standin.AccountGateway;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CYAccountSDKTest {

    /** What the game's listener was told. */
    static final class Results implements OnSdkResultListener {
        /**
         * These are boxed so that null means not yet called; waitFor tests them for non-null.
         */
        Boolean init;
        String initMsg;
        Boolean login;
        Boolean switched;
        String uid;
        String token;
        String accountName;
        String type;
        boolean loggedOut;

        @Override
        public void onInitResult(boolean isSuccess, String msg) {
            init = isSuccess;
            initMsg = msg;
        }

        @Override
        public void onLoginResult(boolean isSuccess, String msg, String uid, String token, String accountName, String type) {
            login = isSuccess;
            keep(uid, token, accountName, type);
        }

        @Override
        public void onSwitchUser(boolean isSuccess, String msg, String uid, String token, String accountName, String type) {
            switched = isSuccess;
            keep(uid, token, accountName, type);
        }

        /**
         * Login and switch both write these fields, so they hold the last account reported.
         */
        private void keep(String uid, String token, String accountName, String type) {
            this.uid = uid;
            this.token = token;
            this.accountName = accountName;
            this.type = type;
        }

        @Override
        public void onLogout() {
            loggedOut = true;
        }

        @Override
        public void onCallBackServiceCenter(Activity activity) {
        }

        @Override
        public void onCallPayHistory(Activity activity) {
        }
    }

    private final Results results = new Results();
    private Activity game;
    /**
     * Makes only a test's first init clear the saved accounts, so a later init keeps what that
     * test saved.
     */
    private boolean storeEmptied;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // A plain activity, set up in full, plays the game; the SDK starts its screens from it,
        // and started reads them back.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper and sleeps 5 ms, until the condition holds or 10 s have
        // passed.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle runs what the last answer posted before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * The game's settings passed to init; initFailsWhenAKeyIsEmpty blanks appsecret.
     */
    static Bundle gameBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("appkey", "1000001");
        bundle.putString("appsecret", "standin-app-secret");
        bundle.putString("cmbiId", "2001");
        bundle.putString("channelid", "4001");
        bundle.putInt("debugmode", 0);
        bundle.putBoolean("showlog", true);
        return bundle;
    }

    private void init() throws Exception {
        CYAccountSDK.getInstance().init(game, gameBundle(), results);
        waitFor(() -> results.init != null);
        // initMsg is the assertion message, so a failure shows the SDK's reason.
        assertTrue(results.initMsg, results.init);
        // start with no saved account
        for (List<Account> saved; !storeEmptied && !(saved = AccountManager.getInstance().getRecentAccounts()).isEmpty(); ) {
            AccountManager.getInstance().deleteAccount(saved.get(0).getUid());
        }
        storeEmptied = true;
    }

    /** The AccountActivity that the SDK's last call started. */
    private AccountActivity started() throws Exception {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call yields the
        // next activity started.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // not made visible, nor idled: the auto-login dialog's looping animation moves the clock on
        return Robolectric.buildActivity(AccountActivity.class, intent).create().start().resume().get();
    }

    static Fragment shown(FragmentActivity activity, String tag) {
        // Runs committed but pending transactions first, so a fragment that was just shown is
        // found; returns null for a tag that is not shown.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static <T extends View> T view(Fragment fragment, String id) {
        // ResourceUtil turns the resource name into a view id; a missing view fails with the name
        // as the message.
        T view = fragment.getView().findViewById(ResourceUtil.getViewId(id));
        assertNotNull(id, view);
        return view;
    }

    static void click(Fragment fragment, String id) {
        shadowOf(Looper.getMainLooper()).idle(); // lays the screen out
        view(fragment, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Fragment fragment, String id, String text) {
        EditText editText = view(fragment, id);
        // Only sets the text; nothing is submitted until a button is clicked.
        editText.setText(text);
    }

    /** Agrees to the user agreement when the server asks for it. */
    static void agreeIfAsked(AccountActivity activity) {
        Fragment agreement = shown(activity, AccountActivity.TAG.USER_AGREEMENT);
        if (agreement != null) {
            click(agreement, "mgp_sdk_4_0_user_agreement_Button");
        }
    }

    /** Waits for the login to end, agreeing to the user agreement if the server asks for it. */
    private void finishLogin(AccountActivity activity) throws Exception {
        // The server may ask for the agreement before it reports the login, so the first wait ends
        // on either one.
        waitFor(() -> results.login != null || shown(activity, AccountActivity.TAG.USER_AGREEMENT) != null);
        agreeIfAsked(activity);
        waitFor(() -> results.login != null);
        assertTrue(results.login);
    }

    /** The login homepage, reached as a game does with no saved account. */
    private AccountActivity homepage() throws Exception {
        init();
        CYAccountSDK.getInstance().login();
        return started();
    }

    /** A password account on the server: its name and plain password. */
    private static String[] serverAccount() throws Exception {
        ChengYouAccount[] made = new ChengYouAccount[1];
        // autoGetAccount makes an account on the server. Its password comes encrypted and is
        // decrypted with CYSecurity so it can be typed. onFailed does nothing, so a failure ends
        // in waitFor's "no answer".
        LoginApi.getInstance().autoGetAccount(new LoginApi.Callback<ChengYouAccount>() {
            @Override
            public void onSuccess(ChengYouAccount account) {
                made[0] = account;
            }

            @Override
            public void onFailed(String message) {
            }

            @Override
            public void onFinish() {
            }
        });
        waitFor(() -> made[0] != null);
        return new String[] {made[0].getCn(), CYSecurity.getInstance().decrypt(made[0].getPassword())};
    }

    /** Opens a login screen from the homepage's bottom row, enters the account and taps login. */
    private void passwordLogin(String button, String tag, String prefix, String account, String password)
            throws Exception {
        AccountActivity activity = homepage();
        click(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE), button);
        Fragment screen = shown(activity, tag);
        // Ids are the prefix plus a suffix: "mgp_sdk_3_0_login_daojian_" + "account_EditText"
        // gives mgp_sdk_3_0_login_daojian_account_EditText.
        type(screen, prefix + "account_EditText", account);
        type(screen, prefix + "password_EditText", password);
        click(screen, prefix + "login_Button");
        finishLogin(activity);
    }

    /** The saved-account list of the switch screen's drop-down, once it shows. */
    static ListView popupList(Activity activity) {
        // The drop-down opens in its own window, outside the activity's view tree, so every view
        // that the shadow window manager holds is searched.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View window : windows.getViews()) {
            ListView list = window.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_ListView"));
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no drop-down");
    }

    /** Logs in by phone number and SMS code from the login homepage, as a player does. */
    private void phoneLogin(AccountActivity activity, String phone) throws Exception {
        submitPhoneCode(activity, phone);
        finishLogin(activity);
    }

    private void submitPhoneCode(AccountActivity activity, String phone) throws Exception {
        Fragment home = shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE);
        type(home, "mgp_sdk_4_0_homepage_login_phonecode_account_EditText", phone);
        click(home, "mgp_sdk_4_0_homepage_login_Button");
        // Waits until AccountGateway has a code for this phone, then types that same code.
        waitFor(() -> AccountGateway.codeSentTo(phone) != null);
        Fragment dynamic = shown(activity, AccountActivity.TAG.LOGIN_PHONE_DYNAMIC);
        assertTrue(dynamic instanceof PhoneDynamicLoginDialogFragment);
        type(dynamic, "mgp_sdk_4_0_phone_dynamic_message_EditText", AccountGateway.codeSentTo(phone));
        click(dynamic, "mgp_sdk_4_0_phone_dynamic_login_Button");
    }

    @Test
    public void loginWithNoSavedAccountOpensTheHomepage() throws Exception {
        init();
        CYAccountSDK.getInstance().login();
        AccountActivity activity = started();
        Fragment homepage = shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE);
        assertTrue(homepage instanceof HomePageDialogFragment);
        // The homepage hides its title logo text.
        assertEquals(View.GONE, view(homepage, "mgp_sdk_4_0_include_title_logo_TextView").getVisibility());
    }

    @Test
    public void phoneCodeLoginReportsTheAccountAndSavesIt() throws Exception {
        init();
        CYAccountSDK.getInstance().login();
        AccountActivity activity = started();
        phoneLogin(activity, "13912345678");

        assertTrue(results.login);
        // Phone-code logins report the name as "TYPE:E" plus the number, with the type "o".
        assertEquals("TYPE:E13912345678", results.accountName);
        assertEquals("o", results.type);
        assertNotNull(results.uid);
        assertNotNull(results.token);
        List<Account> saved = AccountManager.getInstance().getRecentAccounts();
        assertEquals(results.uid, saved.get(0).getUid());
        assertEquals(results.token, saved.get(0).getToken());
        // State 1 marks a logged-in account; logout sets 0 and onTokenFailure sets -1, as later
        // tests check.
        assertEquals(1, saved.get(0).getState());
        // the store sits in the app's own files, not on shared storage
        assertTrue(new File(game.getFilesDir(), "GameStudio/DB/cy_sdk.db").isFile());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "GameStudio").exists());
        assertTrue(activity.isFinishing());
        // The welcome toast uses a custom view whose account text is the phone number.
        TextView welcome = ShadowToast.getLatestToast().getView()
                .findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_dialog_login_toast_account_TextView"));
        assertEquals("13912345678", welcome.getText().toString());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndReportsNothing() throws Exception {
        AccountActivity activity = homepage();
        Fragment home = shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE);
        type(home, "mgp_sdk_4_0_homepage_login_phonecode_account_EditText", "13700000008");
        click(home, "mgp_sdk_4_0_homepage_login_Button");
        waitFor(() -> AccountGateway.codeSentTo("13700000008") != null);
        Fragment dynamic = shown(activity, AccountActivity.TAG.LOGIN_PHONE_DYNAMIC);
        // A "9" in front makes the code one digit longer than the one issued, so it is wrong.
        type(dynamic, "mgp_sdk_4_0_phone_dynamic_message_EditText", "9" + AccountGateway.codeSentTo("13700000008"));
        click(dynamic, "mgp_sdk_4_0_phone_dynamic_login_Button");
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A wrong code reports nothing, leaves the page open and saves no account.
        assertEquals(null, results.login);
        assertFalse(activity.isFinishing());
        assertTrue(AccountManager.getInstance().getRecentAccounts().isEmpty());
    }

    @Test
    public void chengYouLoginAsksForTheImageCodeAfterAWrongPassword() throws Exception {
        String[] account = serverAccount();
        AccountActivity activity = homepage();
        click(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE), "mgp_sdk_4_0_include_login_chengyou_Button");
        Fragment screen = shown(activity, AccountActivity.TAG.LOGIN_CHENGYOU);
        type(screen, "mgp_sdk_2_0_login_chengyou_account_EditText", account[0]);
        // Prefixing "not" gives a wrong password.
        type(screen, "mgp_sdk_2_0_login_chengyou_password_EditText", "not" + account[1]);
        click(screen, "mgp_sdk_2_0_login_chengyou_login_Button");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, results.login);

        type(screen, "mgp_sdk_2_0_login_chengyou_password_EditText", account[1]);
        click(screen, "mgp_sdk_2_0_login_chengyou_login_Button");
        // After a wrong password, the next try shows the image-code field, and AccountGateway
        // gives the code drawn for that account.
        waitFor(() -> view(screen, "mgp_sdk_2_0_security_code_container").getVisibility() == View.VISIBLE);
        type(screen, "mgp_sdk_2_0_security_code_EditText", AccountGateway.codeDrawnFor(account[0]));
        click(screen, "mgp_sdk_2_0_login_chengyou_login_Button");
        finishLogin(activity);
        // Name prefixes and types differ by login screen: E with "o" here, then D with "d", A with
        // "c" and J with "ojg" below.
        assertEquals("TYPE:E" + account[0], results.accountName);
        assertEquals("o", results.type);
    }

    @Test
    public void daoJianLoginReportsTheAccount() throws Exception {
        String[] account = serverAccount();
        passwordLogin("mgp_sdk_4_0_include_login_daojian_Button", AccountActivity.TAG.LOGIN_DAOJIAN,
                "mgp_sdk_3_0_login_daojian_", account[0], account[1]);
        assertEquals("TYPE:D" + account[0], results.accountName);
        assertEquals("d", results.type);
    }

    @Test
    public void ixraRoLoginReportsTheAccount() throws Exception {
        String[] account = serverAccount();
        passwordLogin("mgp_sdk_4_0_include_login_ixraro_Button", AccountActivity.TAG.LOGIN_IXRARO,
                "mgp_sdk_2_0_login_ixraro_", account[0], account[1]);
        assertEquals("TYPE:A" + account[0], results.accountName);
        assertEquals("c", results.type);
    }

    @Test
    public void jinGangLoginNeedsTheTreatyTicked() throws Exception {
        String[] account = serverAccount();
        AccountActivity activity = homepage();
        click(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE), "mgp_sdk_4_0_include_login_jingang_ImageButton");
        Fragment screen = shown(activity, AccountActivity.TAG.LOGIN_JINGANG);
        type(screen, "mgp_sdk_4_0_login_jingang_account_EditText", account[0]);
        type(screen, "mgp_sdk_4_0_login_jingang_password_EditText", account[1]);
        // Without the treaty ticked, the click only shows a tip toast.
        click(screen, "mgp_sdk_4_0_login_jingang_login_Button");
        assertEquals(activity.getString(ResourceUtil.getStringId("mgp_sdk_4_0_jingang_user_srt_2")),
                ShadowToast.getTextOfLatestToast());

        ((CheckBox) view(screen, "mgp_sdk_4_0_login_jingang_user_treaty_cb")).setChecked(true);
        click(screen, "mgp_sdk_4_0_login_jingang_login_Button");
        finishLogin(activity);
        assertEquals("TYPE:J" + account[0], results.accountName);
        assertEquals("ojg", results.type);
    }

    @Test
    public void touristLoginReportsTheGuestAccount() throws Exception {
        AccountActivity activity = homepage();
        click(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE), "mgp_sdk_4_0_include_login_touris_Button");
        finishLogin(activity);
        assertTrue(results.accountName, results.accountName.startsWith("TYPE:T游客"));
        // A guest login is saved as well, under the uid it reported.
        assertEquals(results.uid, AccountManager.getInstance().getRecentAccounts().get(0).getUid());
    }

    @Test
    public void initFailsWhenAKeyIsEmpty() throws Exception {
        Bundle bundle = gameBundle();
        bundle.putString("appsecret", "");
        CYAccountSDK.getInstance().init(game, bundle, results);
        // An empty key fails at once: init reports before returning, so no wait is needed and
        // results.init is already set.
        assertFalse(results.init);
    }

    @Test
    public void initFailsWhenTheServerRefuses() throws Exception {
        // Binding port 0 takes a free port, and closing it leaves nothing listening there;
        // http.proxyPort points at that port before init.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        CYAccountSDK.getInstance().init(game, gameBundle(), results);
        waitFor(() -> results.init != null);
        assertFalse(results.init);
    }

    /** A saved account logged in by phone; the results are cleared for the next call. */
    private void savedPhoneAccount(String phone) throws Exception {
        init();
        CYAccountSDK.getInstance().login();
        phoneLogin(started(), phone);
        // Only login is cleared, so the next waitFor sees a new answer; uid and token stay for
        // comparison.
        results.login = null;
    }

    @Test
    public void autoLoginUsesTheSavedAccount() throws Exception {
        savedPhoneAccount("13700000001");
        String uid = results.uid;
        String token = results.token;

        CYAccountSDK.getInstance().login();
        AccountActivity activity = started();
        // A saved, logged-in account makes login show the auto-login dialog, which does not report
        // at once.
        assertTrue(shown(activity, AccountActivity.TAG.AUTO_LOGIN) instanceof AutoLoginDialogFragment);
        assertEquals(null, results.login);
        waitFor(() -> results.login != null);
        // the agreement was signed at the first login: no page this time
        assertEquals(null, shown(activity, AccountActivity.TAG.USER_AGREEMENT));
        assertEquals(uid, results.uid);
        assertEquals(token, results.token);
        assertEquals("TYPE:E13700000001", results.accountName);
    }

    /**
     * The saved list is ordered by login time: the device clock corrected by the server's Date header (whole
     * seconds). The next login comes a real second later, and the device clock moves on too.
     */
    private static void aSecondLater() throws InterruptedException {
        // The sleep passes a real whole second for the server's Date header, and advanceBy moves
        // Robolectric's system clock on by 2 s.
        Thread.sleep(1100);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
    }

    /** Two saved accounts: a phone one, then a second later a guest one (the newest); gives the phone one's uid. */
    private String phoneThenGuest(String phone) throws Exception {
        savedPhoneAccount(phone);
        String uid = results.uid;
        aSecondLater();
        // onTokenFailure marks the phone account expired, so this login opens the homepage, where
        // the guest button is.
        CYAccountSDK.getInstance().onTokenFailure();
        CYAccountSDK.getInstance().login();
        AccountActivity home = started();
        click(shown(home, AccountActivity.TAG.LOGIN_HOMEPAGE), "mgp_sdk_4_0_include_login_touris_Button");
        finishLogin(home);
        return uid;
    }

    @Test
    public void switchAccountLogsInTheAccountPickedFromTheSavedList() throws Exception {
        String first = phoneThenGuest("13700000002");

        CYAccountSDK.getInstance().switchUser();
        AccountActivity activity = started();
        Fragment screen = shown(activity, AccountActivity.TAG.SWITCH_ACCOUNT);
        click(screen, "mgp_sdk_4_0_switch_acc_select_TextView");
        ListView list = popupList(activity);
        // The list is newest first: item 0 is the guest account and item 1 is the phone account
        // logged in earlier.
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13700000002", ((TextView) view(screen, "mgp_sdk_4_0_switch_acc_select_TextView")).getText().toString());
        // Another second passes so that the switch login gets a newer login time than the guest's.
        aSecondLater();
        click(screen, "mgp_sdk_4_0_switch_acc_login_Button");
        waitFor(() -> results.switched != null);

        assertTrue(results.switched);
        assertEquals(first, results.uid);
        // The switched account is back at the front of the list, logged in.
        Account saved = AccountManager.getInstance().getRecentAccounts().get(0);
        assertEquals(first, saved.getUid());
        assertEquals(1, saved.getState());
    }

    @Test
    public void anAccountDeletedFromTheSwitchListIsForgottenAndTheShownOneLogsIn() throws Exception {
        String kept = phoneThenGuest("13700000003");
        // After a logout, login leads to the switch screen rather than an auto login.
        CYAccountSDK.getInstance().logout();
        CYAccountSDK.getInstance().login();
        AccountActivity activity = started();
        // after a logout the switch list offers deleting accounts; the older account is picked, the newer deleted
        Fragment screen = shown(activity, AccountActivity.TAG.SWITCH_ACCOUNT);
        click(screen, "mgp_sdk_4_0_switch_acc_select_TextView");
        // Item 1, the older phone account, is picked; the list is then reopened to delete item 0,
        // the guest.
        popupList(activity).getAdapter().getView(1, null, popupList(activity)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, "mgp_sdk_4_0_switch_acc_select_TextView");
        ListView list = popupList(activity);
        View delete = list.getAdapter().getView(0, null, list)
                .findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_dialog_switch_account_drop_down_pop_item_del_ImageView"));
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete asks for confirmation in a dialog, and its "yes" view confirms.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getViewId("yes")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, AccountManager.getInstance().getRecentAccounts().size());
        assertEquals("13700000003", ((TextView) view(screen, "mgp_sdk_4_0_switch_acc_select_TextView")).getText().toString());
        // "进入游戏" logs in the account shown
        click(screen, "mgp_sdk_4_0_switch_acc_login_Button");
        waitFor(() -> results.switched != null);
        assertEquals(kept, results.uid);
    }

    @Test
    public void logoutMarksTheAccountLoggedOutAndLoginThenOffersTheSwitchList() throws Exception {
        savedPhoneAccount("13700000004");
        CYAccountSDK.getInstance().logout();
        assertTrue(results.loggedOut);
        // Logout keeps the account but sets its state to 0.
        assertEquals(0, AccountManager.getInstance().getRecentAccounts().get(0).getState());

        CYAccountSDK.getInstance().login();
        assertTrue(shown(started(), AccountActivity.TAG.SWITCH_ACCOUNT) instanceof HomePageSwitchAccountDialogFragment);
    }

    @Test
    public void getUserInfoGivesTheTokenOfALoggedInAccountOnly() throws Exception {
        savedPhoneAccount("13700000007");
        Bundle info = CYAccountSDK.getInstance().getUserInfo(results.uid);
        assertEquals(results.token, info.getString("token"));
        assertEquals("TYPE:E13700000007", info.getString("account"));

        CYAccountSDK.getInstance().logout();
        // Once logged out, the account gives an empty bundle.
        assertTrue(CYAccountSDK.getInstance().getUserInfo(results.uid).isEmpty());
    }

    @Test
    public void tokenFailureMarksTheAccountExpiredAndLoginThenOpensTheHomepage() throws Exception {
        savedPhoneAccount("13700000005");
        CYAccountSDK.getInstance().onTokenFailure();
        assertEquals(-1, AccountManager.getInstance().getRecentAccounts().get(0).getState());

        CYAccountSDK.getInstance().login();
        assertTrue(shown(started(), AccountActivity.TAG.LOGIN_HOMEPAGE) instanceof HomePageDialogFragment);
    }

    @Test
    public void aNewAccountMustAgreeToTheUserAgreementFirst() throws Exception {
        AccountActivity activity = homepage();
        // A number not used before makes a new account, which gets the agreement page before any
        // login result.
        submitPhoneCode(activity, "13700000006");
        waitFor(() -> shown(activity, AccountActivity.TAG.USER_AGREEMENT) != null);
        assertEquals(null, results.login);

        click(shown(activity, AccountActivity.TAG.USER_AGREEMENT), "mgp_sdk_4_0_user_agreement_Button");
        waitFor(() -> results.login != null);
        assertTrue(results.login);
    }

    @Test
    public void theActivationCodeScreenLetsTheAccountInWithAnIssuedCode() throws Exception {
        // The flag is static, so finally resets it even when an assertion fails, which keeps other
        // tests free of the activation step.
        AccountGateway.activationRequired = true;
        try {
            AccountActivity activity = homepage();
            click(shown(activity, AccountActivity.TAG.LOGIN_HOMEPAGE), "mgp_sdk_4_0_include_login_touris_Button");
            waitFor(() -> shown(activity, AccountActivity.TAG.USER_AGREEMENT) != null
                    || shown(activity, AccountActivity.TAG.ACTIVATE_CODE) != null);
            agreeIfAsked(activity);
            waitFor(() -> shown(activity, AccountActivity.TAG.ACTIVATE_CODE) != null);
            Fragment screen = shown(activity, AccountActivity.TAG.ACTIVATE_CODE);

            // A code the gateway never issued gets the common server error toast and no login.
            type(screen, "mgp_sdk_2_0_activate_code_EditText", "NOT-A-CODE");
            click(screen, "mgp_sdk_2_0_activate_code_commit_Button");
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(ResourceUtil.getStringId("mgp_sdk_2_0_error_common_server")),
                    ShadowToast.getTextOfLatestToast());
            assertEquals(null, results.login);

            // the next login (the saved account, automatically) is asked for a code again
            CYAccountSDK.getInstance().login();
            AccountActivity again = started();
            waitFor(() -> shown(again, AccountActivity.TAG.ACTIVATE_CODE) != null);
            Fragment next = shown(again, AccountActivity.TAG.ACTIVATE_CODE);
            // issueActivationCode hands out a code that the gateway accepts.
            type(next, "mgp_sdk_2_0_activate_code_EditText", AccountGateway.issueActivationCode());
            click(next, "mgp_sdk_2_0_activate_code_commit_Button");
            waitFor(() -> results.login != null);
            assertTrue(results.login);
        } finally {
            AccountGateway.activationRequired = false;
        }
    }
}
