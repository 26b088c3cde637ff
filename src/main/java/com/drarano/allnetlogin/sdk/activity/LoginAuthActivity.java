/*
 * Hosts the login authorization page. start() launches it with the number text, privacy text,
 * default privacy URL and channel id as extras. onCreate picks a full-screen or dialog theme from
 * the global UI config, builds a FrameLayout container and hands the extras to a
 * LoginAuthFragment. The latest created instance is kept in a static field so finishCurrent() can
 * close it from outside. finish and back press reset the busy flag of the auth client that matches
 * the channel id, and back press also tells that client the page was left.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.auth.AllNetAuthClient;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;
import com.drarano.allnetlogin.sdk.auth.ChannelType;
import com.drarano.allnetlogin.sdk.auth.CmAllChannel;
import com.drarano.allnetlogin.sdk.util.DisplayUtil;
import com.drarano.allnetlogin.sdk.util.LogUtil;

public class LoginAuthActivity extends Activity {
    private AuthUiConfig uiConfig;
    /**
     * Set in onCreate, and cleared in onDestroy and finishCurrent.
     */
    private static Activity currentActivity = null;

    /**
     * Finishes the recorded instance through the overridden finish(), so the channel's busy flag
     * is reset too. The reference is cleared either way, so a second call only logs.
     */
    public static void finishCurrent() {
        if (currentActivity != null) {
            currentActivity.finish();
        } else {
            LogUtil.i("LoginAuthActivity", "sActivity is null, can not finish");
        }
        currentActivity = null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the page.
     * The extra keys here must match the ones attachFragment reads.
     */
    public static void start(Context context, int from, String numberText, String privacyText, String defaultUrl, int channelId) {
        Intent intent = new Intent(context, LoginAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", from);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("numberText", numberText);
        intent.putExtra("privacyText", privacyText);
        intent.putExtra("defaultPrivacyUrl", defaultUrl);
        context.startActivity(intent);
        // The transition is set after startActivity because overridePendingTransition applies to
        // the transition that is already pending.
        AuthUiConfig config = AuthManager.getAuthUiConfig();
        if (config != null) {
            overrideTransition(context, config.getAuthPageActIn(), config.getActivityOut());
        }
    }

    /**
     * Resolves both names as anim resources in the caller's package. Nothing is applied if the
     * context is not an Activity, if either name is empty, or if either lookup returns 0 (no such
     * resource), so a half-configured pair is ignored.
     */
    private static void overrideTransition(Context context, String enterAnim, String exitAnim) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (!TextUtils.isEmpty(enterAnim) && !TextUtils.isEmpty(exitAnim)) {
            int enterAnimId = context.getResources().getIdentifier(enterAnim, "anim", context.getPackageName());
            int exitAnimId = context.getResources().getIdentifier(exitAnim, "anim", context.getPackageName());
            if (enterAnimId != 0 && exitAnimId != 0) {
                ((Activity) context).overridePendingTransition(enterAnimId, exitAnimId);
            }
        }
    }

    /**
     * Runs only in dialog mode. The x offset is always applied from windowX. When windowBottom is
     * set, gravity becomes BOTTOM and y stays 0; otherwise y comes from windowY.
     */
    private void applyWindowPosition() {
        if (uiConfig.getWindowWidth() > 0 && uiConfig.getWindowHeight() > 0) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int marginTop = 0;
            int marginLeft = DisplayUtil.dpToPx(this, uiConfig.getWindowX());
            if (uiConfig.isWindowBottom()) {
                window.setGravity(Gravity.BOTTOM);
            } else {
                marginTop = DisplayUtil.dpToPx(this, uiConfig.getWindowY());
            }
            params.x = marginLeft;
            params.y = marginTop;
            window.setAttributes(params);
        }
    }

    /**
     * On API 21 and above, the translucent-status flag is cleared and system bar backgrounds are
     * drawn, which setStatusBarColor needs before it has any effect. The status bar and navigation
     * bar get the same color. Light status bar icons need API 23; the layout-fullscreen flag lets
     * content extend under the status bar.
     */
    private void applyStatusBar() {
        int colorId = uiConfig.getStatusBarColor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(colorId);
            getWindow().setNavigationBarColor(colorId);
        }
        if (uiConfig.isLightColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * The page is a dialog exactly when both window width and height are positive; a null config
     * counts as full screen.
     */
    private boolean isDialogMode() {
        if (uiConfig == null) return false;
        if (uiConfig.getWindowWidth() > 0 && uiConfig.getWindowHeight() > 0) {
            return true;
        }
        return false;
    }

    /**
     * A missing "from" defaults to 2 and a missing channel_id defaults to -1. The fragment
     * replaces content in R.id.content_layout, so onCreate must set that id on the container
     * before this runs.
     */
    private void attachFragment() {
        LoginAuthFragment fragment = new LoginAuthFragment();
        Bundle bundle = new Bundle();
        Intent intent = getIntent();
        int from = intent.getIntExtra("from", 2);
        int channelId = intent.getIntExtra("channel_id", -1);
        bundle.putInt("from", from);
        bundle.putInt("channel_id", channelId);
        bundle.putString("numberText", intent.getStringExtra("numberText"));
        bundle.putString("privacyText", intent.getStringExtra("privacyText"));
        bundle.putString("defaultPrivacyUrl", intent.getStringExtra("defaultPrivacyUrl"));
        fragment.setArguments(bundle);
        getFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
    }

    // 打开本页的渠道（与 LoginClickListener 一样按 channel_id 区分）
    private AllNetAuthClient channel() {
        // Any id other than the CM_ALL channel id, including the default -1, falls back to the
        // shared AllNetAuthClient instance.
        return getIntent().getIntExtra("channel_id", -1) == ChannelType.CHANNEL_CM_ALL.channelId
                ? CmAllChannel.getInstance2() : AllNetAuthClient.getInstance();
    }

    /**
     * Every finish path, including finishCurrent(), passes through here, so the busy flag is
     * always reset when the page closes.
     */
    @Override
    public void finish() {
        LogUtil.i("LoginAuthActivity", "finish activity");
        channel().setBusy(false);
        super.finish();
    }

    /**
     * The channel is notified of the back navigation first; the default handling then calls
     * finish(), which resets the busy flag again.
     */
    @Override
    public void onBackPressed() {
        LogUtil.i("LoginAuthActivity", "onBackPressed finish activity");
        channel().setBusy(false);
        channel().notifyPageBack();
        super.onBackPressed();
    }

    /**
     * setTheme is called before setContentView, otherwise it would not take effect. A config built
     * with default values is used when AuthManager has none.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        LogUtil.i("LoginAuthActivity", "LoginAuthActivity start");
        uiConfig = AuthManager.getAuthUiConfig();
        if (uiConfig == null) {
            uiConfig = new AuthUiConfig.UiConfigBuilder().build();
        }
        if (!isDialogMode()) {
            setTheme(R.style.AuthTheme);
            applyStatusBar();
        } else {
            setTheme(R.style.AuthDialog);
        }
        applyWindowPosition();
        FrameLayout contentLayout = new FrameLayout(this);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Makes the container pad itself for the system bars, which matters when applyStatusBar
        // requested a layout under the status bar.
        contentLayout.setFitsSystemWindows(true);
        contentLayout.setId(R.id.content_layout);
        setContentView(contentLayout);
        attachFragment();
    }

    @Override
    protected void onDestroy() {
        // This clears the static reference even if a newer instance has already replaced it.
        currentActivity = null;
        super.onDestroy();
    }
}
