package com.example.tpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account.core.ResourceUtil;
import app.account.store.Account;
import app.account.store.AccountManager;

import com.ixraro.easy.sdk.platform.CYouPlatform;
import com.ixraro.easy.sdk.platform.api.ConfigInterface;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;
import com.ixraro.mgp.sdk.mbi.account.bean.MetState;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthIDFragment;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.security.cipher.DesCipher;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The game calls, made from the example game screen's buttons against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GameActivity game;
    private ViewGroup screen;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        screen = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        screen = (ViewGroup) screen.getChildAt(0);
    }

    private void click(String call) {
        for (int i = 0; i < screen.getChildCount(); i++) {
            View child = screen.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(call)) {
                child.performClick();
                shadowOf(Looper.getMainLooper()).idle(); // calls off thread 1 are posted to the main looper
                return;
            }
        }
        throw new AssertionError("no button " + call);
    }

    private String results() {
        return ((TextView) screen.getChildAt(screen.getChildCount() - 1)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for the game to be given a result with this state code, and returns it. */
    private JSONObject awaitResult(int code) throws Exception {
        await(() -> results().contains("{\"state_code\":" + code + ","));
        String[] lines = results().split("\n");
        for (int i = lines.length - 1; ; i--) {
            if (lines[i].startsWith("{\"state_code\":" + code + ",")) {
                return new JSONObject(lines[i]);
            }
        }
    }

    private JSONObject initSdk() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click("initSDK");
        return awaitResult(1001);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag(CYLog.TAG).stream().anyMatch(item -> item.msg.contains(text));
    }

    /** The tourist login on the account screens, then an adult's real name; returns the game's LOGIN result. */
    private JSONObject login() throws Exception {
        accountLogin();
        realNameCheck();
        return awaitResult(2001);
    }

    /** The tourist login on the account screens, up to the real-name check. */
    private void accountLogin() throws Exception {
        initSdk();
        // the account store outlasts a test: with no saved account, login opens the homepage
        for (List<Account> saved; !(saved = AccountManager.getInstance().getRecentAccounts()).isEmpty(); ) {
            AccountManager.getInstance().deleteAccount(saved.get(0).getUid());
        }
        click("login");
        Intent accountScreen = shadowOf(game).getNextStartedActivityForResult().intent;
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, accountScreen).create().start().resume().get();
        account.getSupportFragmentManager().executePendingTransactions();
        tap(account.getSupportFragmentManager().findFragmentByTag(AccountActivity.TAG.LOGIN_HOMEPAGE),
                "mgp_sdk_4_0_include_login_touris_Button");
        await(() -> account.isFinishing() || shadowOf(game).peekNextStartedActivityForResult() != null
                || account.getSupportFragmentManager().findFragmentByTag(AccountActivity.TAG.USER_AGREEMENT) != null);
        Fragment agreement = account.getSupportFragmentManager().findFragmentByTag(AccountActivity.TAG.USER_AGREEMENT);
        if (agreement != null) {
            tap(agreement, "mgp_sdk_4_0_user_agreement_Button");
        }
    }

    /** The real-name check after a login or switch: an adult's ID when the account has none yet. */
    private void realNameCheck() throws Exception {
        await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        Intent check = started.intent;
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, check).setup().get();
        await(() -> auth.isFinishing() || auth.getSupportFragmentManager().findFragmentByTag("AUTH") != null);
        shadowOf(Looper.getMainLooper()).idle();
        AuthIDFragment id = (AuthIDFragment) auth.getSupportFragmentManager().findFragmentByTag("AUTH");
        if (id != null) { // a new account fills in its real name
            id.name_et.setText("李四");
            id.id_et.setText(idNumber(25));
            id.ok_btn.performClick();
        }
        await(auth::isFinishing);
        shadowOf(game).callOnActivityResult(started.requestCode, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
    }

    private static void tap(Fragment fragment, String id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment.getView().findViewById(ResourceUtil.getViewId(id));
        assertNotNull(id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A valid ID number of someone who turned {@code age} yesterday. */
    private static String idNumber(int age) {
        String body = "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** The analytics log's text, "" until it is there; external storage is not mounted under Robolectric, so it is under files/. */
    private String analytics(String name) {
        try {
            return Files.readString(new File(app.getFilesDir(), "DemoCorp/1000001/MBI/log/" + name).toPath());
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void theApplicationSetsUpConfigPluginsAndBugly() {
        ConfigInterface config = CYouPlatform.app().getConfigInterface();
        assertEquals("1000001", config.appKey());
        assertEquals("2001", config.channelId());
        assertEquals("4001", config.cmbiChannelId());
        assertEquals(0, config.mode());
        assertEquals("standin-bugly-id", CrashReport.getAppID());
        assertEquals("2001", CrashReport.getAppChannel());
    }

    @Test
    public void initSdkAnswersInitSuccessAndTakesTheGatewaySwitchAndIp() throws Exception {
        assertEquals(0, initSdk().getJSONObject("data").length());
        await(() -> MbiNumberSharePreUtils.getInstance(app).getNewMbiSwicth());
        await(() -> "127.0.0.1".equals(CYouPlatform.app().getConfigInterface().ip()));
        assertFalse(CYouPlatform.app().getConfigInterface().deviceId().isEmpty());
    }

    @Test
    public void initSdkAsksForThePermissionsAndWaitsForThem() throws Exception {
        click("initSDK");
        await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        // the system's permission request, started for the SDK's fragment
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        assertEquals("initSDK\n", results());
    }

    @Test
    public void initSdkAnswersInitFailedWhenTheServerCannotBeReached() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click("initSDK");
        assertEquals(0, awaitResult(1002).getJSONObject("data").length());
        click("login");
        assertTrue(logged("login():参数配置初始化失败"));
    }

    @Test
    public void callsBeforeInitAreRefused() throws Exception {
        click("login");
        assertTrue(logged("login():参数配置初始化失败"));
        assertEquals("login\n", results());
    }

    @Test
    public void loginAnswersLoginSuccessWithValidateInfoAfterTheRealNameCheck() throws Exception {
        JSONObject data = login().getJSONObject("data");
        assertEquals("2001", data.getString("channel_id"));
        assertEquals("10001", data.getString("opcode"));
        JSONObject info = new JSONObject(new DesCipher().decrypt(data.getString("validateInfo")));
        assertEquals("o", info.getString("type"));
        assertEquals("android", info.getString("system"));
        assertEquals("4001", info.getString("gamechannel"));
        assertEquals(CYouPlatform.app().getConfigInterface().deviceId(), info.getString("deviceid"));
    }

    @Test
    public void loginAnswersLoginFailedWhenTheRealNameCheckCannotBeMade() throws Exception {
        accountLogin();
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        realNameCheck();
        assertEquals(0, awaitResult(2002).getJSONObject("data").length());
    }

    @Test
    public void tokenVerifyStoresTheLoginState() throws Exception {
        login();
        MetState.getSingleton().setLogined(false); // the login state outlasts a test
        click("tokenVerify");
        assertTrue(MetState.getSingleton().isLogined());
    }

    @Test
    public void submitRoleDataReportsTheRole() throws Exception {
        login();
        click("tokenVerify");
        click("submitRoleData");
        await(() -> analytics("login.log").endsWith("\n")); // the file is made before its record is written
        // the entry record: game uid (tokenVerify's), server id, cmbi channel
        String record = analytics("login.log").replace('\u0001', '|');
        assertTrue(record, record.matches("(?s).*\\|game_\\d+\\|1\\|4001\\|.*"));
    }

    @Test
    public void gameEventWritesTheAnalyticsRecord() throws Exception {
        initSdk();
        click("gameEvent");
        await(() -> analytics("gameevent.log").endsWith("\n"));
        assertTrue(analytics("gameevent.log").contains("example_event"));
    }

    @Test
    public void logoutAnswersLogout() throws Exception {
        login();
        click("tokenVerify");
        // a game may log out before it picks a role
        click("logout");
        assertEquals(0, awaitResult(4001).getJSONObject("data").length());
        assertFalse(MetState.getSingleton().isLogined());
    }

    @Test
    public void switchingAccountAnswersSwitchUserSuccess() throws Exception {
        login();
        click("submitRoleData");
        click("logout");
        awaitResult(4001);
        // after a logout, login offers the saved accounts to switch to
        click("login");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).create().start().resume().get();
        account.getSupportFragmentManager().executePendingTransactions();
        tap(account.getSupportFragmentManager().findFragmentByTag(AccountActivity.TAG.SWITCH_ACCOUNT),
                "mgp_sdk_4_0_switch_acc_login_Button");
        realNameCheck();
        JSONObject data = awaitResult(3001).getJSONObject("data");
        assertEquals("10001", data.getString("opcode"));
        assertFalse(data.getString("validateInfo").isEmpty());
    }

    @Test
    public void invokePluginReachesBuglyPlugin() throws Exception {
        initSdk();
        click("invokePlugin");
        assertTrue(logged("请求插件BuglyPlugin存在成功匹配"));
    }
}
