/*
 * Robolectric tests of AuthManager. init sends a channel-config request to the server that
 * StandInServer.start brings up, stores the answer per operator and picks a channel for the SIM.
 * The login calls then answer through a callback that gets a flag and a text. The SDK keeps its
 * state in static singletons, so freshSdk clears each one by reflection before every test. sim
 * must run before init, because the channel choice reads the operator set on the shadow
 * TelephonyManager. await idles the main looper so that callbacks posted there can run, and
 * LoginAuthActivityTest reuses freshSdk, sim, initAndWait and await.
 */
package com.drarano.allnetlogin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AllNetAuthClient;
import com.drarano.allnetlogin.sdk.auth.AliChannel;
import com.drarano.allnetlogin.sdk.auth.AuthProxyManager;
import com.drarano.allnetlogin.sdk.auth.ChannelRequestFutureTask;
import com.drarano.allnetlogin.sdk.auth.CmAllChannel;
import com.drarano.allnetlogin.sdk.db.AuthDbHelper;
import com.drarano.allnetlogin.sdk.db.AuthInfoDao;
import com.drarano.allnetlogin.sdk.util.ParamUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.carrier.auth.OneKeyAuth;
import app.platform.CarrierConfig;
import standin.CarrierConfigPart;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    public static final String APP_KEY = "standin-mw-app-key"; // the shipped config's: the key is kept once per process
    /**
     * Operator codes handed to sim; with CT, sim also sets the line number 18912345678, whose
     * masked form 189****5678 the tests check.
     */
    public static final String CM = "46000";
    public static final String CT = "46003";

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        freshSdk();
    }

    @After
    public void tearDown() {
        // numberAuthChannel is a static flag that two tests set to true; clearing it here keeps it
        // from carrying into the next test.
        CarrierConfigPart.numberAuthChannel = false;
    }

    /** Starts the stand-in server; the SDK keeps its state in singletons, so each test starts from a fresh app. */
    public static void freshSdk() throws Exception {
        StandInServer.start();
        // Nulling these static instance fields keeps objects built for an earlier test, and the
        // state they hold, out of the next one.
        setStatic(AuthProxyManager.class, "instance", null);
        setStatic(AuthInfoDao.class, "instance", null);
        setStatic(AuthDbHelper.class, "instance", null);
        ChannelRequestFutureTask.reset();
        AuthManager.mAuthUiConfig = null;
        CarrierConfig.instance = null;
        OneKeyAuth.instance = null;
        // Both AllNetAuthClient singletons hold initialized, phoneNumber and busy, which
        // initAndWait, the masked-number test and the busy-refresh test read or set, so each field
        // is put back to its unset value.
        for (AllNetAuthClient client : new AllNetAuthClient[] {AllNetAuthClient.getInstance(), CmAllChannel.getInstance2()}) {
            set(client, "initialized", false);
            set(client, "phoneNumber", null);
            set(client, "busy", false);
        }
        // AliChannel's single instance sits in the nested InstanceHolder class; a fresh one is
        // built through its declared no-arg constructor, opened with setAccessible, and stored
        // there in place of the old one.
        Constructor<AliChannel> ali = AliChannel.class.getDeclaredConstructor();
        ali.setAccessible(true);
        setStatic(Class.forName(AliChannel.class.getName() + "$InstanceHolder"), "instance", ali.newInstance());
        setStatic(PhoneNumberAuthHelper.class, "instance", null);
    }

    @Test
    public void initStoresTheChannelConfigAndPicksTheChannelForTheSim() throws Exception {
        sim(CT, true);
        assertTrue(AuthManager.init(app, 1001, APP_KEY));

        // init returns before the config arrives; get blocks for up to 10 s for the request's
        // result code, which is 80000 for app id 1001.
        assertEquals(80000, ChannelRequestFutureTask.getInstance(app).get(10, TimeUnit.SECONDS));
        assertTrue(AuthProxyManager.getInstance(app).getChannel() instanceof CmAllChannel);
        // The stored config has one entry per operator: 600001 under OP_CMCC and 600004 under
        // OP_CTCC, read back through AuthInfoDao.
        assertEquals(600001, AuthInfoDao.getInstance(app).queryByOperator(AuthManager.OP_CMCC).get(0).getChannelId());
        assertEquals(600004, AuthInfoDao.getInstance(app).queryByOperator(AuthManager.OP_CTCC).get(0).getChannelId());
        // the request carries the text encrypted with the key, never the key itself
        assertFalse(ParamUtil.buildRequestContent(1, 1001, APP_KEY, ParamUtil.buildRequestText(1001, 0)).contains(APP_KEY));
    }

    @Test
    public void initReportsTheServersRefusalAndNoChannelIsGiven() throws Exception {
        sim(CM, true);
        // init still returns true with app id 0; the server's refusal, 42003, shows only in the
        // request's result.
        assertTrue(AuthManager.init(app, 0, APP_KEY));
        assertEquals(42003, ChannelRequestFutureTask.getInstance(app).get(10, TimeUnit.SECONDS));

        String[] result = new String[1];
        // The callback stores ok + text, so the string starts with "true" or "false". substring(5)
        // below drops "false" (5 characters) to leave the JSON, and the other tests drop "true"
        // with substring(4).
        AuthManager.getLoginToken(app, (ok, text) -> result[0] = ok + text);
        await(result);
        assertTrue(result[0].startsWith("false"));
        JSONObject json = new JSONObject(result[0].substring(5));
        assertEquals(40000, json.getInt("resultCode"));
        assertEquals(app.getString(R.string.no_available_channel), json.getString("resultMsg"));
    }

    @Test
    public void isAvailableNeedsAKnownOperatorAndMobileData() {
        // isAvailable needs both a known operator and mobile data. CM with data passes, CM without
        // data fails, and 310260, which is neither CM nor CT, fails even with data.
        sim(CM, true);
        assertTrue(AuthManager.isAvailable(app));
        sim(CM, false);
        assertFalse(AuthManager.isAvailable(app));
        sim("310260", true);
        assertFalse(AuthManager.isAvailable(app));
    }

    @Test
    public void getLoginAccessCodeKeepsTheMaskedNumber() throws Exception {
        sim(CT, true);
        initAndWait();

        String[] result = new String[1];
        AuthManager.getLoginAccessCode(app, (ok, text) -> result[0] = ok + text);
        await(result);
        assertEquals("true" + app.getString(R.string.get_login_access_code_success), result[0]);
        // get reads the private phoneNumber field declared on AllNetAuthClient; after sim(CT), the
        // number 18912345678 is kept masked as 189****5678.
        assertEquals("189****5678", get(CmAllChannel.getInstance2(), "phoneNumber"));
    }

    @Test
    public void getCheckCodeReturnsACheckCode() throws Exception {
        sim(CM, true);
        initAndWait();

        String[] result = new String[1];
        AuthManager.getCheckCode(app, (ok, text) -> result[0] = ok + text);
        await(result);
        JSONObject json = new JSONObject(result[0].substring(4));
        assertEquals(80000, json.getInt("resultCode"));
        assertEquals(app.getString(R.string.get_check_code_token_success), json.getString("resultDesc"));
        assertFalse(json.getString("token").isEmpty());
    }

    @Test
    public void getLoginTokenForChinaMobileReturnsTheTokenJson() throws Exception {
        sim(CM, true);
        initAndWait();

        String[] result = new String[1];
        AuthManager.getLoginToken(app, (ok, text) -> result[0] = ok + text);
        await(result);
        assertTrue(result[0], result[0].startsWith("true"));
        JSONObject json = new JSONObject(result[0].substring(4));
        assertEquals(80000, json.getInt("resultCode"));
        assertFalse(json.getString("token").isEmpty());
        assertNotNull(CarrierConfig.getInstance().cmLoginAppId);
    }

    @Test
    public void getLoginTokenRefusesWithoutMobileData() throws Exception {
        sim(CM, false);
        String[] result = new String[1];
        // There is no await here: the refusal must reach the callback before getLoginToken
        // returns, or result[0] would be null and substring would throw.
        AuthManager.getLoginToken(app, (ok, text) -> result[0] = ok + text);
        JSONObject json = new JSONObject(result[0].substring(5));
        assertEquals(40000, json.getInt("resultCode"));
        assertEquals(app.getString(R.string.mobile_network_not_enabled), json.getString("resultMsg"));
    }

    @Test
    public void withChannel600003TheLoginGoesThroughTheNumberAuthSdk() throws Exception {
        // With this flag set, the CT SIM gets AliChannel instead of CmAllChannel, as the next
        // assertion checks; tearDown clears the flag again.
        CarrierConfigPart.numberAuthChannel = true;
        sim(CT, true);
        initAndWait();
        assertTrue(AuthProxyManager.getInstance(app).getChannel() instanceof AliChannel);

        String[] result = new String[1];
        AuthManager.getLoginAccessCode(app, (ok, text) -> result[0] = ok + text);
        await(result);
        assertEquals("true" + app.getString(R.string.get_login_access_code_success), result[0]);

        // Clearing the slot makes await wait for the second answer instead of returning at once on
        // the first.
        result[0] = null;
        AuthManager.getLoginToken(app, (ok, text) -> result[0] = ok + text);
        await(result);
        JSONObject json = new JSONObject(result[0].substring(4));
        assertEquals(80000, json.getInt("resultCode"));
        // the game's server reads the carrier token inside
        assertFalse(CarrierConfigPart.readToken(json.getString("token")).isEmpty());
    }

    @Test
    public void theRefreshAlarmStartsRefreshServiceWhichDownloadsTheConfigAgain() throws Exception {
        sim(CM, true);
        // This is taken before init so that the alarm's trigger time can be checked against a
        // lower bound: 23 h is 82,800,000 ms, which leaves an hour of slack under the day.
        long before = System.currentTimeMillis();
        initAndWait();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // at the config's expiry, a day from now
        assertTrue(alarm.getTriggerAtMs() > before + 23 * 3600 * 1000L);
        // Firing the alarm sends its pending intent, which the shadow app records as a started
        // RefreshService.
        alarms.fireAlarm(alarm);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(RefreshService.class.getName(), intent.getComponent().getClassName());

        // The service is built and onHandleIntent is called on the test thread. The flag is
        // flipped first, so only a fresh config download can move the channel to AliChannel.
        CarrierConfigPart.numberAuthChannel = true;
        Robolectric.buildIntentService(RefreshService.class, intent).create().get().onHandleIntent(intent);
        assertTrue(AuthProxyManager.getInstance(app).getChannel() instanceof AliChannel);
    }

    @Test
    public void refreshServiceWaitsTenSecondsWhileTheChannelIsBusy() throws Exception {
        sim(CM, true);
        initAndWait();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent intent = shadowOf(app).getNextStartedService();
        // With the channel marked busy, the service does not refresh; it schedules a new alarm
        // instead.
        AllNetAuthClient.getInstance().setBusy(true);

        long before = System.currentTimeMillis();
        Robolectric.buildIntentService(RefreshService.class, intent).create().get().onHandleIntent(intent);
        long at = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // The new alarm must lie 10 s after some moment during the service call: no earlier than
        // before + 10000 and no later than now + 10000.
        assertTrue(at >= before + 10000L && at <= System.currentTimeMillis() + 10000L);
    }

    /**
     * Inits with app id 1001 and waits for result 80000. When the channel is an AllNetAuthClient,
     * it then polls that channel's initialized field every 5 ms, up to 2000 times (about 10 s). An
     * AliChannel is not polled, and the loop ends without failing when its tries run out.
     */
    public static void initAndWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AuthManager.init(app, 1001, APP_KEY));
        assertEquals(80000, ChannelRequestFutureTask.getInstance(app).get(10, TimeUnit.SECONDS));
        // the channel waits 800 ms for the carrier app config; on a busy machine it may come later
        Object channel = AuthProxyManager.getInstance(app).getChannel();
        for (int i = 0; channel instanceof AllNetAuthClient && i < 2000 && !(Boolean) get(channel, "initialized"); i++) {
            Thread.sleep(5);
        }
    }

    public static void sim(String operator, boolean mobileData) {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimOperator(operator);
        // Only CT gets a number starting with 189; every other code, unknown ones included, gets
        // 13812345678.
        shadowOf(tm).setLine1Number(CT.equals(operator) ? "18912345678" : "13812345678");
        shadowOf(tm).setDataEnabled(mobileData);
    }

    public static void await(String[] result) throws InterruptedException {
        // Each pass idles the main looper so that callbacks posted there run, then sleeps 5 ms;
        // 2000 passes cap the wait near 10 s before the "no answer" failure.
        for (int i = 0; i < 2000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer", result[0]);
    }

    /**
     * Sets a static field by name, private or not; the null target passed to field.set selects the
     * static field.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // The field is looked up on AllNetAuthClient, not on the target's class. getDeclaredField
        // does not see inherited fields, so this lookup also reaches the fields declared there on
        // CmAllChannel's instance.
        Field field = AllNetAuthClient.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object get(Object target, String name) throws Exception {
        // Uses the same lookup as set; callers cast the result, such as to Boolean for
        // initialized.
        Field field = AllNetAuthClient.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
