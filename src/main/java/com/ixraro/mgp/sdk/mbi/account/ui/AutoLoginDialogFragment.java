/*
 * Shows the remembered account for about three seconds while an image flips in a loop, then
 * reports a successful login to the host and closes, unless the user taps the switch link first.
 * The delayed login runnable is posted in onViewCreated and onResume and removed in onPause,
 * onDestroy and dismiss, so a pause or dismissal before the delay ends withdraws it. Tapping
 * switch asks the host for the SWITCH_ACCOUNT dialog and dismisses this one, which also stops the
 * timer and the animation. Cancelling the dialog finishes the host activity.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.login.DialogLogoHelper;
import app.account.core.AccountLogger;
import app.account.core.ResourceUtil;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * desc: 自动登录界面
 */
public class AutoLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener{
    private TextView mAccountTv;
    private TextView mSwtichTv;
    private Bundle mBundle;
    private ImageView mLoadingImg;

    private String hiddentType;
    private ObjectAnimator mAnim;

    /**
     * Bound to the looper of the thread that creates the fragment; the login runnable runs on that
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Login details copied from the arguments in onViewCreated and later reported by the runnable.
     */
    private String mType, mUid, mToken, mAcc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutRes("mgp_sdk_2_0_dialog_auto_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAccountTv = (TextView) view.findViewById(ResourceUtil.getIdRes("mgp_sdk_2_0_auto_login_account_TextView"));
        mSwtichTv = (TextView) view.findViewById(ResourceUtil.getIdRes("mgp_sdk_2_0_auto_login_switch_TextView"));
        mLoadingImg = (ImageView) view.findViewById(ResourceUtil.getIdRes("mgp_sdk_2_0_auto_login_loading_ImageView"));
        // Turns the image once around its vertical axis, from 360 to 0 degrees, on each run.
        mAnim = ObjectAnimator.ofFloat(mLoadingImg, "rotationY", 360,0);
        mSwtichTv.setOnClickListener(AutoLoginDialogFragment.this);

        try {
            mBundle = getArguments();
            if (mBundle != null) {
                mUid = mBundle.getString("uid");
                mToken = mBundle.getString("token");
                mAcc = mBundle.getString("account");
                // Accounts longer than six characters lose their first six: "abcdefghij" shows as
                // "ghij", while a six-character account is shown unchanged.
                mAccountTv.setText(mAcc.length() > 6 ? mAcc.substring(6,mAcc.length()) : mAcc);
                startAnim();
                hiddentType = "HomeClick";
                // After 3000 ms the runnable reports the login and dismisses the dialog.
                handler.postDelayed(runnable, 3000);
            }else {
                // Without arguments there are no login details to report, so the dialog closes.
                dismiss();
            }
        } catch (Exception e) {
            // Exceptions from reading the arguments or starting the timer are logged, not
            // rethrown.
            AccountLogger.logError(e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragmentHandleAble.finishActivity();
    }

    /**
     * Each run lasts 650 ms after a 200 ms start delay, and the end listener starts it again, so
     * one turn repeats about every 850 ms until dismiss clears mAnim.
     */
    private void startAnim(){
        mAnim.setDuration(650);
        mAnim.setStartDelay(200);
        mAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnim != null){
                    mAnim.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnim.start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdRes("mgp_sdk_2_0_auto_login_switch_TextView")){
            hiddentType = "SwitchClick";
            Bundle bundle = new Bundle();
            bundle.putString("account_switch_type", "account_switch_auto");
            // The bundle passes account_switch_type with the value account_switch_auto to the next
            // dialog; dismiss then withdraws the pending login.
            fragmentHandleAble.switchDialog("SWITCH_ACCOUNT",bundle);
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-posts the login after a pause removed it; the full 3000 ms delay starts again from
        // here.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen withdraws the pending login so it cannot fire while the dialog is
        // paused.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String msg = (getString(ResourceUtil.getStringRes("mgp_sdk_2_0_toast_login_success")));
            // Reports success with the argument details and the account's type code, then closes
            // the dialog.
            fragmentHandleAble.handleLoginResult(true, msg, mUid, mToken, mAcc,  DialogLogoHelper.getInstance().getTypeCode(mAcc));
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the runnable stops a pending login from firing after the switch link or any
        // other dismissal.
        handler.removeCallbacks(runnable);
        try {
            // The animation is cancelled while it is started, start delay included. Cancelling ends
            // the loop in onAnimationEnd because mAnim is then null.
            if(mAnim.isStarted()){
                ObjectAnimator anim = mAnim;
                mAnim = null;
                anim.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
