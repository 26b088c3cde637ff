/*
 * Robolectric tests of the float ball that the account SDK shows over a game after login, and of
 * the entries in its menu. setUp resets the FloatWindowManager singleton, starts StandInServer,
 * initialises CYAccountSDK and deletes every saved account. It then logs in as a guest through the
 * login activity, so each test begins with a fresh token and uid. The tests drive the ball through
 * its views and fields and follow the activities and dialogs it starts, checking loaded URLs,
 * listed vouchers and the ball's attach state. Helpers run the main looper until a condition
 * holds, for up to ten seconds.
 */
package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.core.ResourceUtil;
import app.account.store.Account;
import app.account.store.AccountManager;

import com.ixraro.easy.sdk.platform.bean.RoleData;
import com.ixraro.easy.sdk.platform.channel.ChannelSdk;
import com.ixraro.mgp.sdk.mbi.account.interfaces.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.MyVoucherActivity;
import com.zenlanor.rampage_android_sdk.activity.Rampage_android_sdkActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The float ball and its menu, from a game's login onwards. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    /**
     * The same instance serves every test, which is why setUp resets its attach field and flags
     * before anything else.
     */
    private final FloatWindowManager ball = FloatWindowManager.getInstance();
    private Activity game;
    /**
     * token and uid are set by onLoginResult during touristLogin, and tests build expected URLs
     * from them.
     */
    private String token;
    private String uid;

    @Before
    public void setUp() throws Exception {
        // the manager is a process-wide singleton that outlives each test's application: forget the ball (open,
        // hidden or dropped) that an earlier test left on its application's screen
        Field attached = FloatWindowManager.class.getDeclaredField("isAttached");
        // isAttached is private, so it is cleared through reflection, while the other three flags
        // are accessible fields assigned together on the next line.
        attached.setAccessible(true);
        attached.setBoolean(ball, false);
        ball.menuVisible = ball.isHidden = ball.isDisabled = false;
        StandInServer.start();
        // A bare Activity run through its lifecycle serves as the game: the SDK starts its
        // activities from it, and started() reads them from its shadow.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the listener store the answer, and null means no answer yet,
        // which is what the waitFor below polls for.
        final Boolean[] init = new Boolean[1];
        Bundle bundle = new Bundle();
        bundle.putString("appkey", "1000001");
        bundle.putString("appsecret", "standin-app-secret");
        bundle.putString("cmbiId", "2001");
        bundle.putString("channelid", "4001");
        // Init answers through this listener; the same listener later receives the login result
        // when touristLogin runs.
        CYAccountSDK.getInstance().init(game, bundle, new OnSdkResultListener() {
            @Override
            public void onInitResult(boolean isSuccess, String msg) {
                init[0] = isSuccess;
            }

            @Override
            public void onLoginResult(boolean isSuccess, String msg, String id, String t, String name, String type) {
                uid = id;
                token = t;
            }

            @Override
            public void onSwitchUser(boolean isSuccess, String msg, String id, String t, String name, String type) {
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
        });
        waitFor(() -> init[0] != null);
        assertTrue(init[0]);
        // The recent-accounts list is read again on each pass, and its first entry is deleted
        // until the list is empty, so no test sees accounts stored by an earlier one.
        for (List<Account> saved; !(saved = AccountManager.getInstance().getRecentAccounts()).isEmpty(); ) {
            AccountManager.getInstance().deleteAccount(saved.get(0).getUid());
        }
        touristLogin();
    }

    /**
     * Runs queued main-looper tasks and sleeps 5 ms between checks, so results from background
     * threads get posted and handled. It stops after 10000 ms.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The condition is checked once more after the loop, so one that turns true right at the
        // deadline still passes; otherwise the test fails with "no answer".
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Advances the looper's clock by millis and runs the tasks due by then; tapBall uses 400 ms.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next activity the game started and asserts its class, then builds that activity
     * through its lifecycle with the same intent so its screen really runs. It fails with "nothing
     * started" when the queue is empty.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Pending fragment transactions are executed first, so a fragment that was just added is found
     * by its tag; the result is null when no fragment has that tag.
     */
    private static Fragment shown(FragmentActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A guest login from the login homepage, as a player does it. */
    private void touristLogin() throws Exception {
        // login() starts AccountActivity from the game, and the guest button is looked up by its
        // resource name through ResourceUtil.
        CYAccountSDK.getInstance().login();
        AccountActivity login = started(AccountActivity.class);
        shown(login, AccountActivity.TAG.LOGIN_HOMEPAGE).getView()
                .findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_include_login_touris_Button")).performClick();
        // After the guest tap, either the login completes or the user agreement appears first.
        // Waiting for either covers both paths, and the agreement is accepted only when it is
        // there.
        waitFor(() -> token != null || shown(login, AccountActivity.TAG.USER_AGREEMENT) != null);
        Fragment agreement = shown(login, AccountActivity.TAG.USER_AGREEMENT);
        if (agreement != null) {
            agreement.getView().findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_user_agreement_Button")).performClick();
        }
        waitFor(() -> token != null);
    }

    /**
     * Tests touch the ball only once its icon layout exists and is attached to a window.
     */
    private void waitForBall() throws InterruptedException {
        waitFor(() -> ball.iconLayout != null && ball.iconLayout.isAttachedToWindow());
    }

    private void tapBall() {
        // A click on the arrow toggles the menu, and the 400 ms of looper time lets delayed work
        // from that toggle run before menuVisible is checked.
        ball.arrowImage.performClick();
        idle(400);
    }

    /**
     * Opens the menu only if it is closed, then clicks the button whose resource name ends in the
     * number, e.g. 9 gives "cymg_float_window_menu_Button9". The tests use 1 for the user centre,
     * 2 for the service centre, 3 for the forum, 8 for hiding and 9 for vouchers.
     */
    private void tapEntry(int button) {
        if (!ball.menuVisible) {
            tapBall();
        }
        assertTrue(ball.menuVisible);
        ball.menuView.getFloatWindowMenu().findViewById(ResourceUtil.getViewId("cymg_float_window_menu_Button" + button))
                .performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up a dialog's view by resource name, clicks it and runs the looper, so the dialog's
     * reaction has happened by the time this returns.
     */
    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getViewId(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterALoginTheBallShowsAndATapOpensAndASecondClosesTheMenu() throws Exception {
        waitForBall();
        // Two taps in a row toggle menuVisible and the menu layout between VISIBLE and GONE.
        assertFalse(ball.menuVisible);
        tapBall();
        assertTrue(ball.menuVisible);
        assertEquals(View.VISIBLE, ball.menuView.getMenuLayout().getVisibility());
        tapBall();
        assertFalse(ball.menuVisible);
        assertEquals(View.GONE, ball.menuView.getMenuLayout().getVisibility());

        // hidden by the game and shown again, the menu still stands beside the ball
        ball.iconLayoutParams.y = 300;
        // Hiding and showing go through the SDK's public call with the login's token; afterwards
        // the menu's window y must equal the 300 given to the ball just before.
        CYAccountSDK.getInstance().showFloatWindow(false, token);
        shadowOf(Looper.getMainLooper()).idle();
        CYAccountSDK.getInstance().showFloatWindow(true, token);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, ((WindowManager.LayoutParams) ball.menuView.getFloatWindowMenu().getLayoutParams()).y);
    }

    @Test
    public void userCentreAndBbsOpenTheirPagesWithTheLoginsToken() throws Exception {
        waitForBall();
        // Entry 1 opens AccountActivity on the user-centre page, whose URL carries the login's
        // token as cysid.
        tapEntry(1);
        AccountActivity centre = started(AccountActivity.class);
        assertEquals("https://i.gamesite.example/sdk/usercenter/entry?cysid=" + token, lastUrl(centre, AccountActivity.TAG.WEBVIEW_USER_CENTER));
        // a link to another site opens in the browser, away from the page's bridge
        WebView page = findWebView(shown(centre, AccountActivity.TAG.WEBVIEW_USER_CENTER).getView());
        // A true return means the WebView does not load the link itself. Instead the link becomes
        // the data of a newly started activity, and the page's loaded URL stays the user-centre
        // one.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/a"));
        assertEquals("https://news.example/a", shadowOf(centre).getNextStartedActivity().getDataString());
        assertEquals("https://i.gamesite.example/sdk/usercenter/entry?cysid=" + token, shadowOf(page).getLastLoadedUrl());

        // For the forum only the prefix and the trailing "/" plus token are checked, so whatever
        // lies between may vary.
        tapEntry(3);
        AccountActivity bbs = started(AccountActivity.class);
        String forum = lastUrl(bbs, AccountActivity.TAG.WEBVIEW_BBS);
        assertTrue(forum, forum.startsWith("https://i.portal.example/sdk/bbs/") && forum.endsWith("/" + token));
    }

    /**
     * Returns the last URL loaded by the first WebView under the fragment with this tag, and fails
     * when that view holds no WebView.
     */
    private static String lastUrl(AccountActivity activity, String tag) {
        View root = shown(activity, tag).getView();
        WebView web = findWebView(root);
        assertNotNull(web);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Depth-first search in child order that returns the first WebView met, or null when the tree
     * has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void vouchersListTheServersVouchersPageByPage() throws Exception {
        waitForBall();
        // Entry 9 opens the voucher screen, and page 0 of its pager lists the valid vouchers.
        tapEntry(9);
        MyVoucherActivity vouchers = started(MyVoucherActivity.class);
        ListView valid = voucherList(vouchers, 0);
        // The first page brings at least 10 entries, so reaching 15 below needs a second request.
        waitFor(() -> listed(valid) >= 10);
        // scrolling to the bottom of the list asks for the next page; the stand-in has 15 valid vouchers
        for (int i = 0; i < 20 && valid.getLastVisiblePosition() < valid.getCount() - 1; i++) {
            valid.scrollListBy(valid.getHeight() / 2);
        }
        waitFor(() -> listed(valid) == 15);
        // With all 15 listed, the list has no footer, which means the button for more is gone.
        assertEquals(0, valid.getFooterViewsCount());
        // pulling the list down from its top reloads the first page, and the button for more comes back
        for (int i = 0; i < 20 && valid.getFirstVisiblePosition() > 0; i++) {
            valid.scrollListBy(-valid.getHeight() / 2);
        }
        // A single gesture of DOWN, MOVE and UP drags 300 px downward, from y 10 to 310, while the
        // list sits at its top.
        valid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        valid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 310, 0));
        valid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 310, 0));
        // After the reload the list holds exactly the first page's 10 again, and the one footer is
        // back.
        waitFor(() -> listed(valid) == 10 && valid.getFooterViewsCount() == 1);

        ((android.view.ViewGroup) vouchers.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_viewpager_indicator")))
                .getChildAt(1).performClick();
        // Clicking the indicator's second child switches to page 1, the used vouchers, of which
        // the server holds 2.
        ListView used = voucherList(vouchers, 1);
        waitFor(() -> listed(used) == 2);
    }

    @Test
    public void voucherPageShowsTheNetworkErrorWhenTheServerRefuses() throws Exception {
        // A token the server refuses is passed straight in the intent instead of coming from the
        // login.
        Intent intent = new Intent(game, MyVoucherActivity.class).putExtra("token", "not-a-token");
        MyVoucherActivity vouchers = Robolectric.buildActivity(MyVoucherActivity.class, intent).setup().get();
        // The first fragment is the first page: its error view must become visible while its list
        // stays GONE.
        View page = vouchers.getSupportFragmentManager().getFragments().get(0).getView();
        View error = page.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_fragment_net_error"));
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_fragment_lv")).getVisibility());
    }

    /**
     * Runs the looper first so the pager's fragments exist, then returns the list view of the page
     * at that index in the fragment manager's order.
     */
    private static ListView voucherList(MyVoucherActivity activity, int page) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(page).getView().findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_myvoucher_fragment_lv"));
    }

    /**
     * Counts the wrapped adapter, leaving out the header and footer views that the
     * HeaderViewListAdapter adds. For example, 15 vouchers plus a footer count as 15, not 16.
     */
    private static int listed(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void serviceCentreOpensWithTheUsersAccountOnceTheMicrophoneIsGranted() throws Exception {
        // onAppCreate runs with the game's application before the role is submitted and the ball
        // is used.
        CYAccountSDK.getInstance().onAppCreate(game.getApplication());
        // the game submits its role through the platform, whose channel plugin hands it on
        RoleData role = new RoleData();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setServerId(1);
        role.setVipLevel(3);
        role.setRoleLevel(7);
        new ChannelSdk().submitRoleData(role);
        // The microphone is granted before the tap, so entry 2 starts the service activity
        // directly, without any permission request.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        waitForBall();
        tapEntry(2);
        Rampage_android_sdkActivity service = started(Rampage_android_sdkActivity.class);
        WebView web = service.findViewById(ResourceUtil.getViewId("web_view"));
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL carries the service key, the uid as account and 7, the role level rather than
        // the VIP level 3, as vipLevel. The role also travels as URL-encoded JSON, in which
        // "roleName":"hero" appears.
        assertTrue(url, url.contains("serviceKey=standin-service-key"));
        assertTrue(url, url.contains("&account=" + uid + "&vipLevel=7&extendInfo="));
        assertTrue(url, url.contains("%22roleName%22%3A%22hero%22"));
    }

    @Test
    public void serviceCentreRefusedCanBeSkippedAndOpensAnonymously() throws Exception {
        // With no game info there is nothing to put after account, vipLevel or extendInfo.
        CYAccountSDK.getInstance().setGameInfo(null);
        // With a rationale due, tapping entry 2 sends out a permission request as an activity
        // started for result, which the test answers below.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        waitForBall();
        tapEntry(2);
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        // The answer uses the platform's permission-result extras, denying RECORD_AUDIO.
        Intent denied = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // After the refusal a dialog appears, and its "no" button still leads to the service page,
        // which then opens with empty account fields.
        click(ShadowDialog.getLatestDialog(), "no");
        Rampage_android_sdkActivity service = started(Rampage_android_sdkActivity.class);
        String url = shadowOf((WebView) service.findViewById(ResourceUtil.getViewId("web_view"))).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&account=&vipLevel=&extendInfo="));
    }

    @Test
    public void draggingTheBallOntoTheTipHidesIt() throws Exception {
        waitForBall();
        // touch() gives the event a raw screen point 10 px right of and 35 px below the ball's
        // window position, and a local point of 10,10 inside the view.
        MotionEvent down = touch(MotionEvent.ACTION_DOWN, ball.iconLayoutParams.x + 10, ball.iconLayoutParams.y + 35, 10, 10);
        ball.arrowImage.dispatchTouchEvent(down);
        // targetX centres the ball horizontally: for example, a 1080 px screen and a 100 px ball
        // give 540 - 50 = 490.
        int targetX = ball.screenWidth / 2 - ball.viewWidth / 2;
        // a straight drag down: the ball follows the finger
        MotionEvent move = touch(MotionEvent.ACTION_MOVE, targetX + 10, ball.screenHeight + 100, 10, 19);
        // The finger goes 100 px past the screen's bottom, and isInDeleteZone must report true
        // while the tip view is shown.
        ball.arrowImage.dispatchTouchEvent(move);
        // The tip counts as shown if it is attached to a window or at least added to a parent.
        assertTrue(ball.tipLayout.isAttachedToWindow() || ball.tipLayout.getParent() != null);
        assertTrue(ball.isInDeleteZone());
        // Releasing inside the zone detaches the ball, and the requestShowMenu call below must not
        // bring it back.
        ball.arrowImage.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, targetX + 10, ball.screenHeight + 100, 10, 19));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ball.iconLayout.isAttachedToWindow());
        ball.requestShowMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ball.iconLayout.isAttachedToWindow());
    }

    /**
     * offsetLocation shifts the local coordinates by x - rawX and y - rawY, so getX and getY
     * become x and y while getRawX and getRawY stay at rawX and rawY. For example, rawX 110 with x
     * 10 shifts by -100.
     */
    private static MotionEvent touch(int action, float rawX, float rawY, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        event.offsetLocation(x - rawX, y - rawY);
        return event;
    }

    @Test
    public void hideEntryAsksAndHidesTheBall() throws Exception {
        // Entry 8 asks first: "no" leaves the ball attached, while "yes" detaches it and sets
        // isDisabled.
        waitForBall();
        tapEntry(8);
        click(ShadowDialog.getLatestDialog(), "no");
        assertTrue(ball.iconLayout.isAttachedToWindow());
        tapEntry(8);
        click(ShadowDialog.getLatestDialog(), "yes");
        assertFalse(ball.iconLayout.isAttachedToWindow());
        assertTrue(ball.isDisabled);
    }
}
