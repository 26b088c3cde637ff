/*
 * Drives the real-name authentication SDK against a local server: registering ID numbers, a
 * minor's time limit and floating countdown, the night ban, the pay limit, the online report
 * service and the in-game auth dialog. Each helper starts one of the SDK's screens with
 * `startActivityForResult`. It builds that Activity from the recorded Intent, then passes its
 * result back through `sdk.onActivityResult`, as a host Activity would. The `listener` turns the
 * SDK's callbacks into strings in `events`, which the tests compare. Server replies and posted
 * tasks arrive asynchronously, so `await` polls on the wall clock while running the paused main
 * looper. `setUp` must finish `init` before any test starts a screen.
 */
package com.ixraro.mgp.sdk.mbi.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvanix.raccoon_app.R;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.CYAuthHandleAble;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnActiveAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.service.OnLineStatService;
import com.ixraro.mgp.sdk.mbi.authentication.ui.ActiveAuthActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthIDFragment;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthTipFragment;
import com.ixraro.mgp.sdk.mbi.authentication.ui.widget.CustomDialog;
import com.ixraro.mgp.sdk.mbi.authentication.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.mbi.floatview.CYFloating;
import com.ixraro.mgp.sdk.mbi.floatview.CYFloatingMagnetView;
import com.ixraro.mgp.sdk.mbi.floatview.CYFloatingView;
import com.ixraro.mgp.sdk.mbi.floatview.utils.TimeUtils;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.RealNamePart;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CYAuthSDKTest {

    /**
     * A singleton, so state such as the float and the saved config persists across tests unless
     * `tearDown` or `init` resets it.
     */
    private final CYAuthHandleAble sdk = CYAuthSDK.getInstance();
    private final List<String> events = new ArrayList<>();
    /**
     * Records each callback as text: "success", "fail" followed by the logout flag, or "logout". A
     * test asserts the whole ordered list.
     */
    private final OnSdkAuthListener listener = new OnSdkAuthListener() {
        @Override
        public void authSuccess() {
            events.add("success");
        }

        @Override
        public void authFail(boolean logout) {
            events.add("fail " + logout);
        }

        @Override
        public void authLogout() {
            events.add("logout");
        }
    };
    private Activity host;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // a night window of one second, so that the minors' play time does not hang on the hour the tests run at
        RealNamePart.banStartTime = "23:59:59";
        RealNamePart.banEndTime = "00:00:00";
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // `getNoRealName` stays 0 until `init`'s config request has been saved;
        // `initSavesTheOnlineConfig` shows the server's value is 1.
        sdk.init(host, 0, "1000001", "standin-app-secret", "2001", "4001", "dev-8");
        await(() -> SharedPreferencesUtils.getInstance().getNoRealName(host) != 0);
        // Attaches the SDK to the host, so the minor's float has a content view to join.
        sdk.onStart(host);
    }

    @After
    public void tearDown() {
        sdk.onStop(host);
        // Removes the float from the singleton so a later test does not find the previous test's
        // view.
        CYFloating.get().remove();
    }

    @Test
    public void initSavesTheOnlineConfig() {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        assertEquals(1, prefs.getNoRealName(host));
        assertEquals(2, prefs.getNoUnder(host));
        assertEquals(1, prefs.getNoUnderTime(host));
        assertEquals(2, prefs.getPayNoUnder(host));
        assertEquals("23:59:59", prefs.getBanStartTime(host));
        assertEquals("1000001", prefs.getAppKey(host));
        assertEquals("dev-8", prefs.getDeviceId(host));
    }

    @Test
    public void anAccountWithNoRealNameFillsInTheIdDialog() {
        AuthActivity auth = startAuth(10000, "cy-new", "tok-new", 0);
        AuthIDFragment dialog = idDialog(auth);
        // A missing close button means the ID dialog can only be left by submitting valid details.
        assertEquals(View.GONE, dialog.close_btn.getVisibility());

        fill(dialog, "张三", "110101200001011234"); // wrong check digit
        await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The bad ID only raises a toast; the auth screen stays open for a second attempt.
        assertFalse(auth.isFinishing());

        fill(dialog, "张三", idNumber(30));
        forward(auth);
        assertEquals(List.of("success"), events);
    }

    @Test
    public void anAdultPassesStraightThrough() {
        AuthActivity first = startAuth(10000, "cy-adult", "tok-adult", 0);
        fill(idDialog(first), "李四", idNumber(25));
        forward(first);
        events.clear();
        AuthActivity again = startAuth(10000, "cy-adult", "tok-adult", 0);
        // The account is already registered as an adult, so the second check finishes without
        // showing any fragment.
        await(again::isFinishing);
        assertTrue(again.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(610010, shadowOf(again).getResultCode());
        forward(again);
        assertEquals(List.of("success"), events);
    }

    @Test
    public void aMinorSeesThePlayTimeLeftAndTheCountdownUntilItIsUp() {
        AuthTipFragment tip = enterAsMinor("cy-minor", "tok-minor");
        // A fresh minor sees the whole daily allowance, `MINOR_MINUTES` × 60 seconds, as formatted
        // by `TimeUtils.secondToTime`.
        assertTrue(tip.tip_tv.getText().toString().contains(TimeUtils.secondToTime(RealNamePart.MINOR_MINUTES * 60)));

        tip.switch_btn.performClick();
        forward((AuthActivity) tip.getActivity());
        assertEquals(List.of("success"), events);
        // Lets the tasks posted in the next 300 ms of looper time run, so the float exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CYFloatingView floating = (CYFloatingView) CYFloating.get().getView();
        assertSame(host.findViewById(android.R.id.content), floating.getParent());
        assertEquals(TimeUtils.secondToTime(RealNamePart.MINOR_MINUTES * 60), floating.timerView.getText().toString());
        // the float moves with the visible Activity (the host forwards onStart and onStop)
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Stopping the host detaches the float, and starting `other` reattaches it to that
        // Activity's content. The host is restored afterwards, so the countdown below reopens the
        // check from `host`.
        sdk.onStop(host);
        assertNull(floating.getParent());
        sdk.onStart(other);
        assertSame(other.findViewById(android.R.id.content), floating.getParent());
        sdk.onStop(other);
        sdk.onStart(host);

        // the countdown's ticks fall further apart on Robolectric's clock (they are timed by the wall clock)
        Intent check = null;
        // Each pass advances the looper one simulated day and drains every started Activity,
        // keeping the one with startType 10003. The 400-pass cap makes a countdown that never ends
        // fail the assertion instead of looping forever.
        for (int day = 0; day < 400 && check == null; day++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
            for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
                if (next.getIntExtra("startType", 0) == 10003) {
                    check = next;
                }
            }
        }
        assertNotNull("time up did not reopen the check", check);
        assertEquals(AuthActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("cy-minor", check.getStringExtra("oid"));
        // When time runs out, the float is removed as well as the check being reopened.
        assertNull(CYFloating.get().getView());
    }

    @Test
    public void theFloatSnapsToTheNearerEdgeAndItsButtonReopensTheCheck() {
        AuthTipFragment tip = enterAsMinor("cy-float", "tok-float");
        tip.switch_btn.performClick();
        forward((AuthActivity) tip.getActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CYFloatingView floating = (CYFloatingView) CYFloating.get().getView();
        View content = host.findViewById(android.R.id.content);
        // A drag from (20, 20) to 40 px short of the right edge, held beyond click time, should
        // snap to the right edge and start nothing. For example, with content 480 wide and a float
        // 100 wide, x must be 380 − `MARGIN_EDGE`, within 1 px.
        touch(floating, MotionEvent.ACTION_DOWN, 20, 20);
        touch(floating, MotionEvent.ACTION_MOVE, content.getWidth() - 40, 20);
        sleep(200); // longer than a click
        touch(floating, MotionEvent.ACTION_UP, content.getWidth() - 40, 20);
        // Gives the snap animation a simulated second to finish before x is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(content.getWidth() - floating.getWidth() - CYFloatingMagnetView.MARGIN_EDGE, floating.getX(), 1);
        assertNull(shadowOf(host).getNextStartedActivity());

        int[] at = new int[2];
        // Taps 2 px inside the float's auth button, using its screen position, so the touch is
        // taken as a click that starts the check with startType 10004.
        floating.authView.getLocationOnScreen(at);
        touch(floating, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2);
        touch(floating, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2);
        Intent check = shadowOf(host).getNextStartedActivity();
        assertEquals(10004, check.getIntExtra("startType", 0));
    }

    @Test
    public void aMinorAtNightIsSentBackToSwitchAccounts() {
        nightForMinors();
        AuthTipFragment tip = enterAsMinor("cy-night", "tok-night");
        // `nightForMinors` puts the whole day in the ban, and the tip's two arguments match the
        // hours of that window.
        assertEquals(host.getString(R.string.mgp_sdk_auth_tourist_under_tip09, "00", "23"), tip.tip_tv.getText().toString());
        tip.switch_btn.performClick();
        forward((AuthActivity) tip.getActivity());
        // At night the tip's button ends in a logout callback instead of success.
        assertEquals(List.of("logout"), events);
    }

    @Test
    public void anInGameMinorAtNightGetsOnlyTheQuitDialog() {
        nightForMinors();
        final List<String> active = new ArrayList<>();
        ActiveAuthActivity screen = activeAuth("cy-active-minor", "tok-active-minor", active);
        screen.name_et.setText("孙七");
        screen.id_et.setText(idNumber(15));
        screen.ok_btn.performClick();
        await(screen::isFinishing);
        // A 15-year-old in the in-game dialog during the ban gets result code 71003. 71000 is the
        // request code `activeAuth` uses, passed back as the host would.
        assertEquals(71003, shadowOf(screen).getResultCode());
        sdk.onActivityResult(71000, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        TextView message = dialog.findViewById(R.id.message);
        assertEquals(host.getString(R.string.mgp_sdk_auth_tourist_under_tip03, "00", "23"), message.getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // Closing the quit dialog leaves the active-auth listener without any callback.
        assertTrue(active.isEmpty());
    }

    @Test
    public void theMinorsPayCheckRefusesOverTheLimit() {
        enterAsMinor("cy-pay", "tok-pay");
        events.clear();
        // Each pay check is forwarded separately: 60 is refused with the single top-up limit toast
        // and reported as "fail false", while 30 passes with "success".
        forward(startPay("cy-pay", "tok-pay", 60));
        assertEquals("根据国家规定，您单次充值不能超过50元。", ShadowToast.getTextOfLatestToast());
        forward(startPay("cy-pay", "tok-pay", 30));
        assertEquals(List.of("fail false", "success"), events);
    }

    @Test
    public void theOnlineReportRunsOnItsTimerUntilSwitchOrDestroy() {
        AuthTipFragment tip = enterAsMinor("cy-report", "tok-report");
        tip.switch_btn.performClick();
        forward((AuthActivity) tip.getActivity());
        // A successful check for a minor starts `OnLineStatService`; the test creates it from that
        // Intent with flags 0 and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OnLineStatService.class.getName(), started.getComponent().getClassName());
        ServiceController<OnLineStatService> service =
                Robolectric.buildService(OnLineStatService.class, started).create().startCommand(0, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Five simulated minutes of the service's timer should bring the server's count for the
        // account to `REPORT_MINUTES`.
        await(() -> RealNamePart.minutesPlayedToday("cy-report") == RealNamePart.REPORT_MINUTES);

        sdk.switchSuccess();
        // Both `switchSuccess` and `onDestroy` send a stop for the same service Intent, and each
        // stop is recorded.
        assertEquals(started, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        service.destroy();
        sdk.onDestroy();
        assertEquals(started, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        // After 20 more simulated minutes and a short wall-clock pause, the count must not have
        // grown, so the timer no longer reports after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        sleep(300);
        assertEquals(RealNamePart.REPORT_MINUTES, RealNamePart.minutesPlayedToday("cy-report"));
    }

    @Test
    public void activeAuthRunsTheInGameDialogAndReports() {
        final List<String> active = new ArrayList<>();
        ActiveAuthActivity screen = activeAuth("cy-active", "tok-active", active);
        screen.name_et.setText("王五");
        screen.id_et.setText(idNumber(40));
        screen.ok_btn.performClick();
        await(screen::isFinishing);
        sdk.onActivityResult(71000, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The in-game dialog reports state 0 and age 40, taken from the entered ID.
        assertEquals(List.of("success 0 40"), active);
    }

    @Test
    public void anInGameDialogEndedWithoutAResultReportsNoRealName() {
        final List<String> active = new ArrayList<>();
        ActiveAuthActivity screen = activeAuth("cy-active-gone", "tok-active-gone", active);
        screen.finish();
        sdk.onActivityResult(71000, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Finishing the dialog without a result still calls `authInfoSuccess`, with state 1 and
        // age 0.
        assertEquals(List.of("success 1 0"), active);
    }

    @Test
    public void anExpiredTokenFailsTheCheckWithLogout() {
        // An empty token fails the check with the logout flag set.
        forward(startAuth(10000, "cy-expired", "", 0));
        assertEquals(List.of("fail true"), events);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0; only the action and coordinates vary between calls.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Runs activeAuth for an account with no real name; returns the in-game dialog it opens. */
    private ActiveAuthActivity activeAuth(String oid, String token, final List<String> active) {
        Bundle bundle = new Bundle();
        bundle.putString("oid", oid);
        bundle.putString("token", token);
        bundle.putString("accType", "c");
        bundle.putInt("infoType", 1);
        sdk.activeAuth(host, bundle, new OnActiveAuthListener() {
            @Override
            public void authClose(int errorCode, int age) {
                active.add("close " + errorCode);
            }

            @Override
            public void authInfoSuccess(int state, int age) {
                active.add("success " + state + " " + age);
            }

            @Override
            public void authInfoFailed(String error) {
                active.add("failed " + error);
            }
        });
        // Waits for the dialog's for-result start, then also drains the same start from the plain
        // started list. Later `getNextStartedActivity` checks then see only newer starts.
        await(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ActiveAuthActivity.class, intent).setup().get();
    }

    /** Moves the night (no play for minors) over the whole day, on the server and in the SDK's saved config. */
    private void nightForMinors() {
        // The server is told first, then `init` runs again and is awaited, so the SDK's saved ban
        // start matches before any screen opens.
        RealNamePart.banStartTime = "00:00:00";
        RealNamePart.banEndTime = "23:59:59";
        sdk.init(host, 0, "1000001", "standin-app-secret", "2001", "4001", "dev-8");
        await(() -> SharedPreferencesUtils.getInstance().getBanStartTime(host).equals("00:00:00"));
    }

    private AuthActivity startAuth(int startType, String oid, String token, double price) {
        Bundle bundle = new Bundle();
        bundle.putInt("startType", startType);
        bundle.putString("oid", oid);
        bundle.putString("uid", "role-1");
        bundle.putDouble("price", price);
        bundle.putString("token", token);
        bundle.putInt("sdkType", 0);
        bundle.putString("accType", "c");
        sdk.startAuth(host, bundle, listener);
        // The for-result start is read without waiting, so `startAuth` must have launched the
        // screen before returning. The duplicate in the plain started list is dropped for the same
        // reason as in `activeAuth`.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    private AuthActivity startPay(String oid, String token, double price) {
        // A pay check is an auth start with startType 10001 and the price filled in.
        return startAuth(10001, oid, token, price);
    }

    /** Registers a 15-year-old through the ID dialog; returns the tip dialog that follows. */
    private AuthTipFragment enterAsMinor(String oid, String token) {
        AuthActivity auth = startAuth(10000, oid, token, 0);
        fill(idDialog(auth), "赵六", idNumber(15));
        // After the ID dialog, a minor gets a fragment tagged "TIP"; the looper is idled so its
        // views are ready.
        await(() -> auth.getSupportFragmentManager().findFragmentByTag("TIP") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (AuthTipFragment) auth.getSupportFragmentManager().findFragmentByTag("TIP");
    }

    private AuthIDFragment idDialog(AuthActivity auth) {
        await(() -> auth.getSupportFragmentManager().findFragmentByTag("AUTH") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (AuthIDFragment) auth.getSupportFragmentManager().findFragmentByTag("AUTH");
    }

    private void fill(AuthIDFragment dialog, String name, String id) {
        dialog.name_et.setText(name);
        dialog.id_et.setText(id);
        dialog.ok_btn.performClick();
    }

    /** Hands the screen's result to the SDK, as the host Activity does. */
    private void forward(AuthActivity auth) {
        await(auth::isFinishing);
        // 61000 is the request code under which `AuthActivity` results reach the SDK.
        sdk.onActivityResult(61000, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
    }

    /** A valid ID number of someone who turned {@code age} yesterday. */
    private static String idNumber(int age) {
        // The body is a 6-digit prefix, a yyyyMMdd birth date and "123", 17 digits in all. The
        // date is one day before `age` years ago, so the holder has already reached `age` and is
        // clear of the birthday edge.
        String body = "110101" + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)
                + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // ISO 7064 MOD 11-2 check digit: weight each digit, take the sum mod 11, and index the
        // table. For the first 17 digits of the wrong ID in
        // `anAccountWithNoRealNameFillsInTheIdDialog`, the sum is 65 and 65 % 11 = 10, which picks
        // '2', so its final 4 fails.
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    private static void await(BooleanSupplier condition) {
        // Gives up after 10 s of wall-clock time. Between checks it runs all due main-looper tasks
        // and sleeps 5 ms, so replies from other threads can arrive.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
