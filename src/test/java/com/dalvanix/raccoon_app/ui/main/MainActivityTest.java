/*
 * Robolectric tests of the main screen against the server that StandInServer starts. A test may
 * log in first through loginAs, and start() then builds MainActivity and waits until the index
 * fills the opening-date text. The test taps views and waits for dialogs, activities, toasts and
 * stored values. recreated() rebuilds the screen as on rotation, checking that a dialog returns
 * from its saved arguments. RaccoonApiPart.activityEnd switches the server's activity to ended,
 * and tearDown resets it and destroys the screen; the waiting helpers give up after ten seconds.
 */
package com.dalvanix.raccoon_app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.TimeUtils;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.databinding.FragmentLoginBinding;
import com.dalvanix.raccoon_app.helper.MmkvHelper;
import com.dalvanix.raccoon_app.ui.dialog.ActiveRulesDialog;
import com.dalvanix.raccoon_app.ui.dialog.ExchangePrizeDialog;
import com.dalvanix.raccoon_app.ui.dialog.SignDialog;
import com.dalvanix.raccoon_app.ui.dialog.SubscribeExplainDialog;
import com.dalvanix.raccoon_app.ui.game.AppGameActivity;
import com.dalvanix.raccoon_app.ui.login.LoginFragment;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.time.LocalDate;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rxhttp.RxHttp;
import standin.RaccoonApiPart;
import standin.StandInServer;

/** The main screen as the app starts it (App, MainActivity, MainViewModel) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0)); // raw/music plays as one second
    }

    @After
    public void tearDown() {
        // The flag is reset so a test that ended the activity cannot affect the next one.
        // controller is null when a test never reached start().
        RaccoonApiPart.activityEnd = false;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startsOnTheMainScreenWithTheIndexAndTheCalendarDates() {
        start();
        // The opening date shown is seven days after today.
        assertTrue(text(activity.findViewById(R.id.txv_ob_time)).contains(LocalDate.now().plusDays(7).toString()));
        assertEquals("未登录", text(activity.findViewById(R.id.txv_login_state)));
        // Today's cell reads its day number over "送十连抽", and the opening day's cell is seven days
        // later.
        assertTrue(calendarTexts().contains(LocalDate.now().getDayOfMonth() + "\n送十连抽"));
        // When the opening day falls in the next month, the right arrow turns the calendar there
        // first; for example, from the 28th of a 30-day month it is the 5th of the next.
        if (LocalDate.now().plusDays(7).getMonthValue() != LocalDate.now().getMonthValue()) {
            activity.findViewById(R.id.imv_right).performClick();
        }
        assertTrue(calendarTexts().contains(LocalDate.now().plusDays(7).getDayOfMonth() + "\n公测日"));
    }

    @Test
    public void signInLogsInFirstThenSignsAndSignInAgainShowsThePrizeCode() {
        start();
        // Signing in without a session opens the login dialog first.
        activity.findViewById(R.id.txv_sign).performClick();
        await(LoginFragment.class);
        // The screen is recreated while the dialog is up, and the rest of the test drives the
        // dialog that comes back.
        LoginFragment login = recreated(LoginFragment.class);
        FragmentLoginBinding binding = bindingOf(login);
        String phone = "13900000001";
        binding.edtPhone.setText(phone);
        binding.btnGetCode.performClick();
        // the button is disabled before the countdown's first second reaches its text
        waitFor(() -> !binding.btnGetCode.isEnabled() && text(binding.btnGetCode).endsWith(" s"));
        assertTrue(text(binding.btnGetCode).endsWith(" s"));
        // RaccoonApiPart.sms gives the code the server issued for this phone.
        binding.edtCode.setText(RaccoonApiPart.sms(phone));
        binding.cbAgreement.setChecked(true);
        binding.btnLogin.performClick();

        // After login the sign dialog follows directly: the login dialog is gone, the phone is
        // stored and a register event "onRegister:" plus the phone has been recorded.
        SignDialog sign = await(SignDialog.class);
        assertFalse(login.isAdded());
        assertEquals(phone, MmkvHelper.getPhoneNumber());
        assertTrue(MmkvHelper.isLogin());
        assertTrue(TalkingDataAppCpa.CALLS.contains("onRegister:" + phone));
        assertEquals("恭喜获得十连抽", text(sign.requireView().findViewById(R.id.txv_title)));
        waitFor(() -> text(activity.findViewById(R.id.txv_login_state)).contains(phone));
        // Once signed, today's cell gains a third line.
        assertTrue(calendarTexts().contains(LocalDate.now().getDayOfMonth() + "\n送十连抽\n签到"));

        // A second tap after signing shows the prize-code dialog instead. It is checked after
        // recreation, and the code after its label must be word characters only.
        activity.findViewById(R.id.txv_sign).performClick();
        await(ExchangePrizeDialog.class);
        ExchangePrizeDialog prize = recreated(ExchangePrizeDialog.class);
        assertTrue(text(prize.requireView().findViewById(R.id.txv_code)).matches("兑换码：\\w+"));
    }

    @Test
    public void subscribeShowsItsToast() throws Exception {
        // loginAs runs before start(), so the screen opens with a session already stored.
        loginAs("13900000002");
        start();
        activity.findViewById(R.id.btn_subscribe).performClick();
        // The button's text changes to "已预约" once the server has accepted the reservation.
        waitFor(() -> "已预约".equals(text(activity.findViewById(R.id.btn_subscribe))));
        assertEquals("预约成功!", toastText());
        // the reservation starts the APK download work in the background
        androidx.work.WorkManager work = androidx.work.WorkManager.getInstance(activity);
        // Exactly one work item must be registered under MainActivity.DOWNLOAD_WORK.
        java.util.List<androidx.work.WorkInfo> infos = work.getWorkInfosForUniqueWork(MainActivity.DOWNLOAD_WORK).get();
        assertEquals(1, infos.size());
        // The download is cancelled, and the test waits for the cancel to complete before ending.
        work.cancelUniqueWork(MainActivity.DOWNLOAD_WORK).getResult().get();
    }

    @Test
    public void rulesAndExplanationOpenTheirPages() throws Exception {
        loginAs("13900000003");
        start();
        activity.findViewById(R.id.txv_active_rules).performClick();
        await(ActiveRulesDialog.class);
        ActiveRulesDialog rules = recreated(ActiveRulesDialog.class);
        // Each dialog loads the page URL that the server's index data gives for it.
        assertEquals("https://api.example:8081/h5/rules.html", shadowOf((android.webkit.WebView) rules.requireView().findViewById(R.id.web_view)).getLastLoadedUrl());
        // The rules dialog is dismissed before the explanation is opened.
        rules.dismiss();
        activity.findViewById(R.id.txv_subscribe_explain).performClick();
        await(SubscribeExplainDialog.class);
        SubscribeExplainDialog explain = recreated(SubscribeExplainDialog.class);
        assertEquals("https://api.example:8081/h5/download.html", shadowOf((android.webkit.WebView) explain.requireView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void myCardsAndDrawNowOpenTheGamePage() throws Exception {
        loginAs("13900000004");
        start();
        activity.findViewById(R.id.btn_my_card).performClick();
        // started() skips intents aimed elsewhere, such as a permission request, and returns the
        // first that names AppGameActivity.
        Intent cards = started(AppGameActivity.class.getName());
        // The intent's URL ends in "appToken=" with no token; the game page appends the stored one
        // when it loads, as the next check shows. s=3 is for my cards, s=2 for the draw.
        assertEquals("https://cards.example/card/index.html?s=3&appToken=", cards.getStringExtra("url"));
        AppGameActivity game = Robolectric.buildActivity(AppGameActivity.class, cards).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) game.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("https://cards.example/card/index.html?s=3&appToken=" + MmkvHelper.getToken(), shadowOf(page).getLastLoadedUrl());
        activity.findViewById(R.id.btn_lucky_card).performClick();
        Intent draw = started(AppGameActivity.class.getName());
        assertEquals("https://cards.example/card/index.html?s=2&appToken=", draw.getStringExtra("url"));
    }

    @Test
    public void anEndedActivityShowsItsDialog() throws Exception {
        RaccoonApiPart.activityEnd = true;
        loginAs("13900000005");
        start();
        // With the activity ended, the cards button shows a dialog with the end message instead of
        // starting the game page, so started() finds nothing and returns null.
        activity.findViewById(R.id.btn_my_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前活动已结束", text(dialog.findViewById(android.R.id.message)));
        assertNull(started(AppGameActivity.class.getName()));
    }

    @Test
    public void addToCalendarSendsTheInsertIntent() {
        start();
        activity.findViewById(R.id.btn_add_calendar).performClick();
        Intent intent = started(Intent.ACTION_INSERT);
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        assertEquals("新游公测开启", intent.getStringExtra(CalendarContract.Events.TITLE));
        // The event begins at 10:00 local time six days from today, the day before the opening
        // date shown; for example, if today is the 1st, it begins on the 7th.
        assertEquals(TimeUtils.string2Millis(LocalDate.now().plusDays(6) + " 10:00:00"), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void aStaleTokenIsClearedAndTheLoginDialogOpens() {
        // The server rejects this token, so tapping sign must clear it to "", show the expiry
        // toast and open the login dialog.
        MmkvHelper.saveToken("stale");
        start();
        activity.findViewById(R.id.txv_sign).performClick();
        await(LoginFragment.class);
        assertEquals("", MmkvHelper.getToken());
        assertEquals("登录已失效，请重新登录", toastText());
    }

    /**
     * Builds the screen through setup() and waits until the index from the server has filled the
     * opening-date text.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> !text(activity.findViewById(R.id.txv_ob_time)).isEmpty());
    }

    /** Logs in at the stand-in as the login dialog does, and stores the session as LoginViewModel does. */
    private static void loginAs(String phone) {
        // Requests a code for the phone, then logs in with the code that RaccoonApiPart.sms gives.
        // blockingFirst waits on this thread for each answer, and the token and phone are then
        // stored as the app stores a session.
        RxHttp.postForm("/api/rest/device/code").addQuery("phone", phone).asResponse(String.class).blockingFirst();
        String token = RxHttp.postForm("/api/rest/device/login").addQuery("phone", phone).addQuery("code", RaccoonApiPart.sms(phone))
                .asResponse(com.dalvanix.raccoon_app.bean.LoginSuccessBean.class).blockingFirst().getToken();
        MmkvHelper.saveToken(token);
        MmkvHelper.savePhoneNumber(phone);
    }

    /** The next activity started for this class name or action, past others (the SDK's permission request). */
    public static Intent started(String classOrAction) {
        // Each call consumes intents from the application's queue of started activities, so
        // intents skipped here are gone for later calls. An intent matches on its action or on its
        // component's class name, and the method returns null once the queue is empty.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (classOrAction.equals(intent.getAction())
                    || intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The dialog of this type that the system shows again once the screen is recreated, as on rotation, after the
     * index and the logged-in phone that the recreated screen loads again have come.
     */
    private <T extends DialogFragment> T recreated(Class<T> type) {
        // The view model survives recreation, so the same MainViewModel instance is compared
        // before and after.
        MainViewModel main = new ViewModelProvider(activity).get(MainViewModel.class);
        // The old index object is kept so the wait can tell when the recreated screen has loaded
        // the index again, which it does by storing a different object.
        Object index = main.appIndexData.getValue();
        boolean loggedIn = !MmkvHelper.getToken().isEmpty();
        // When logged in, the stored phone is cleared, so the wait can see the recreated screen
        // fetch it again.
        if (loggedIn) {
            MmkvHelper.savePhoneNumber("");
        }
        controller.recreate();
        activity = controller.get();
        waitFor(() -> main.appIndexData.getValue() != index && !(loggedIn && MmkvHelper.getPhoneNumber().isEmpty()));
        return await(type);
    }

    /**
     * Returns the first fragment of the type that already has a view, so a dialog still being
     * added is not returned early. The list carries the match out of the lambda, which cannot
     * assign a local variable.
     */
    private <T extends DialogFragment> T await(Class<T> type) {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found.add(type.cast(fragment));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static FragmentLoginBinding bindingOf(LoginFragment login) {
        return androidx.databinding.DataBindingUtil.getBinding(login.requireView());
    }

    /**
     * Collects the texts of the calendar's direct children in order, one per cell, e.g. "5\n送十连抽".
     */
    private List<String> calendarTexts() {
        List<String> texts = new ArrayList<>();
        ViewGroup calendar = activity.findViewById(R.id.calendarView);
        for (int i = 0; i < calendar.getChildCount(); i++) {
            texts.add(text(calendar.getChildAt(i)));
        }
        return texts;
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    public static String toastText() {
        // The looper runs first so a toast posted from a callback has been shown; the result is
        // null when no toast has been shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView().findViewById(android.R.id.message));
    }

    /**
     * Casts to TextView, so any other view throws a ClassCastException.
     */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The deadline is checked before each round of idling, and the test fails with "timed out"
     * once 10000 ms have passed. An interrupted sleep becomes an AssertionError, because the
     * callers declare no checked exception.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
