/*
 * Shows an authentication tip dialog whose close, switch, skip and again buttons, tip text and
 * optional 10-second countdown are all driven by the arguments bundle. onViewCreated binds the
 * views, reads authType, inGameAuth and startType, then hands the bundle to setUi. Button clicks
 * go to the host activity through fragmentHandleAble: authSuccess, authSwitchUser, finishActivity,
 * or switchDialog to "AUTH" with a rewritten bundle. Countdown ticks are posted to timerHandler,
 * which relabels the switch button. stopTimer cancels the countdown on close, on the 20013 switch
 * path and on detach.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.authentication.utils.CountDownTimer;
import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;

public class AuthTipFragment extends BaseDialogFragment implements View.OnClickListener {

    public ImageButton close_btn;
    public TextView tip_tv;
    /**
     * Selects the text handling, countdown behaviour and click routing; compared only against
     * fixed values, and other values fall to the default branches.
     */
    public int authType;
    public Bundle bundle;
    public Button switch_btn;
    public LinearLayout skip_ly;
    public Button skip_btn;
    public CountDownTimer countDownTimer;
    /**
     * Stays 0 unless the arguments carry "onLineTime"; it is passed unchanged to authSuccess.
     */
    public int onLineTime = 0;
    public Button again_btn;
    public int startType;
    public boolean isInGameAuth;

    /**
     * Receives one message per countdown second; arg1 == 1 marks it as a countdown message, and
     * the remaining seconds are formatted into the logout string, for example 7 gives that string
     * with 7 substituted.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                Bundle bundle = msg.getData();
                int secs = bundle.getInt("millisUntilFinished");
                String timeCount = getActivity().getString(ResourcesUtil.getString("mgp_sdk_auth_10_logout"));
                switch_btn.setText(String.format(timeCount, secs));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_auth_dialog_tip_dialog"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        close_btn = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_tip_root_tip_close_ImageButton"));
        tip_tv = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_tip_tv"));
        switch_btn = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_tip_switch_Button"));
        skip_ly = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_tip_skip_ly"));
        skip_btn = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_tip_skip_Button"));
        again_btn = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_auth_tip_skip_again_Button"));
        close_btn.setOnClickListener(this);
        switch_btn.setOnClickListener(this);
        skip_btn.setOnClickListener(this);
        again_btn.setOnClickListener(this);
        // The bundle field must be set before setUi, because showSkipBtnUI reads the field rather
        // than its parameter.
        bundle = getArguments();
        authType = bundle.getInt("authType");
        isInGameAuth = bundle.getBoolean("inGameAuth");
        startType = bundle.getInt("startType");
        setUi(bundle);
    }

    /**
     * Applies the UI flags from the arguments bundle.
     */
    private void setUi(Bundle bundle) {
        // Reset to clickable first so that only the 20011 countdown path leaves the button
        // disabled.
        switch_btn.setClickable(true);
        // Bundle.getBoolean returns false for absent keys, so a button or row is hidden unless its
        // flag is explicitly true.
        boolean btnDisplay = bundle.getBoolean("uiTipSwitch");
        boolean closeShow = bundle.getBoolean("uiTipCLOSE");
        boolean skipShow = bundle.getBoolean("uiTipSkip");
        if (btnDisplay) {
            switch_btn.setVisibility(View.VISIBLE);
            showSwitchBtnUI(bundle);
        } else {
            switch_btn.setVisibility(View.GONE);
        }
        if (closeShow) {
            close_btn.setVisibility(View.VISIBLE);
        } else {
            close_btn.setVisibility(View.GONE);
        }
        if (skipShow) {
            skip_ly.setVisibility(View.VISIBLE);
            showSkipBtnUI();
        } else {
            skip_ly.setVisibility(View.GONE);
        }
        if (bundle.containsKey("onLineTime")) {
            onLineTime = bundle.getInt("onLineTime");
        }
        if (bundle.containsKey("tipTv")) {
            // Only these two auth types render the tip as HTML; all others show the raw string.
            if (authType == 200073 || authType == 200031) {
                tip_tv.setText(Html.fromHtml(bundle.getString("tipTv")));
            } else {
                tip_tv.setText(bundle.getString("tipTv"));
            }
        }
        // This runs after showSwitchBtnUI, so for 20011 and 20013 the countdown label replaces any
        // "tipSwitch" text; 20012 keeps it. Other auth types start no timer even when the flag is
        // set.
        if (bundle.containsKey("uiTipCount") && bundle.getBoolean("uiTipCount")) {
            String timeCount = "";
            switch (authType) {
                case 20012:
                    startButtonTimer();
                    break;
                case 20013:
                    timeCount = mActivity.getString(ResourcesUtil.getString("mgp_sdk_auth_5_warning"));
                    switch_btn.setText(timeCount);
                    startButtonTimer();
                    break;
                case 20011:
                    timeCount = mActivity.getString(ResourcesUtil.getString("mgp_sdk_auth_10_logout"));
                    // Shows 10 immediately because the first onTick relabel only arrives one
                    // interval later.
                    switch_btn.setText(String.format(timeCount, 10));
                    switch_btn.setClickable(false);
                    startButtonTimer();
                    break;
            }
        }
    }

    private void showSkipBtnUI() {
        String skip_string = "mgp_sdk_auth_skip_auth";
        // startType 10001 picks a different skip label resource; every other value uses the
        // default.
        if (startType == 10001) {
            skip_string = "mgp_sdk_auth_pay_continue";
        }
        skip_btn.setText(ResourcesUtil.getString(skip_string));
        if (bundle.containsKey("tipAgain")) {
            again_btn.setText(bundle.getString("tipAgain"));
        } else {
            again_btn.setText(ResourcesUtil.getString("mgp_sdk_auth_into_auth"));
        }
    }

    private void showSwitchBtnUI(Bundle bundle) {
        if (bundle.containsKey("tipSwitch")) {
            switch_btn.setText(bundle.getString("tipSwitch"));
        } else {
            switch_btn.setText(ResourcesUtil.getString("mgp_sdk_auth_switch"));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourcesUtil.getId("mgp_sdk_auth_tip_root_tip_close_ImageButton")) {
            fragmentHandleAble.finishActivity();
            stopTimer();
        } else if (view.getId() == ResourcesUtil.getId("mgp_sdk_auth_tip_switch_Button")) {
            if (authType == 200073
                    || authType == 200021
                    || authType == 200061) {
                CYLog.d("AuthTip onClick into Game : authType onLineTime = " + authType + "----" + onLineTime);
                fragmentHandleAble.authSuccess(authType, onLineTime, isInGameAuth, bundle);
            } else if (authType == 20013) {
                switchDialogAuth();
                // Stopping here keeps the timer's onFinish from finishing the activity after the
                // dialog has switched.
                stopTimer();
            } else {
                fragmentHandleAble.authSwitchUser();
            }
        } else if (view.getId() == ResourcesUtil.getId("mgp_sdk_auth_tip_skip_Button")) {
            CYLog.d("tip onClick authType : " + authType + "isInGameAuth = " + isInGameAuth);
            fragmentHandleAble.authSuccess(authType, onLineTime, isInGameAuth, bundle);
        } else if (view.getId() == ResourcesUtil.getId("mgp_sdk_auth_tip_skip_again_Button")) {
            // Unlike the switch path, this does not stop a running countdown.
            switchDialogAuth();
        }
    }


    private void switchDialogAuth() {
        // Writes into the same bundle returned by getArguments, so this fragment's arguments
        // change too before they are handed to the AUTH dialog.
        bundle.putBoolean("uiAuthClose", true);//显示关闭
        bundle.putBoolean("uiAuthSwitch", false);//不显示切换按钮
        bundle.putBoolean("uiAuthLeft", false);
        bundle.putString("tipTv", mActivity.getString(ResourcesUtil.getString("mgp_sdk_auth_under_age_tip11")));
        fragmentHandleAble.switchDialog("AUTH", bundle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the countdown so its callbacks do not reach fragmentHandleAble once the fragment
        // is detached.
        stopTimer();
    }

    /* Counts down 10 seconds, then switches user or closes the activity. */
    private void startButtonTimer() {
        CYLog.d("AuthTip startButtonTimer() start");
        // The null guard keeps a second call from starting a parallel timer; stopTimer resets the
        // field so a later call can start one again.
        if (countDownTimer == null) {
            int countTime = 10 * 1000;
            int interval = 1 * 1000;
            countDownTimer = new CountDownTimer(countTime, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (authType == 20011) {
                        Message msg = new Message();
                        msg.arg1 = 1;
                        Bundle bundle = new Bundle();
                        // The cast applies before the division, so the value is truncated to whole
                        // seconds, for example 9400 ms becomes 9.
                        int secs = (int) millisUntilFinished / 1000;
                        bundle.putInt("millisUntilFinished", secs);
                        msg.setData(bundle);
                        timerHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFinish() {
                    // Only 20011 switches user at the end; 20012 and 20013 finish the activity.
                    if (authType == 20011) {
                        CYLog.d("AuthTip startButtonTimer() onFinish authSwitchUser（）");
                        fragmentHandleAble.authSwitchUser();
                    } else {
                        CYLog.d("AuthTip startButtonTimer() onFinish finishActivity（）");
                        fragmentHandleAble.finishActivity();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
