/*
 * Shows the first login-choice dialog and routes each button to a login path. Arguments can hide
 * individual buttons when the view is created. The quick-entry button registers by the device's
 * phone number when a usable one is found and otherwise as a tourist, reporting success to the
 * host through fragmentHandleAble; the account-type buttons switch to other dialogs by name, and
 * QQ and WeChat hand off to their helpers. Cancelling the dialog finishes the host activity, and a
 * detach while the activity is finishing clears the stored child fragment manager by reflection.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import account.request.LoginApi;
import app.account.core.AccountUtil;
import app.account.core.AccountLogger;
import app.account.core.MbiTracker;
import app.account.core.ResourceUtil;
import app.account.core.TencentHelper;
import app.account.core.WeChatLogin;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;

import java.lang.reflect.Field;

/**
 * 快速进入登录选择
 *
 */

public class QuickIntoDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private ImageButton mCloseBtn;
    private Button mQuickIntoBtn;
    private Button mChengYouBtn;
    private Button mIxraRoBtn;
    private Button mDaoJianBtn;
    private Button mQQImgBtn;
    private Button mWeiXinImgBtn;

    /**
     * Taken from getChildFragmentManager in onViewCreated; this class reads it nowhere else and
     * only clears it in onDetach.
     */
    private FragmentManager mChildFragmentManager;
    private Bundle arguments;



    public QuickIntoDialogFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_quick_into"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCloseBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_quick_into_close_ImageButton"));

        mQuickIntoBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_quick_into_kuaisu_Button"));
        mChengYouBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_quick_into_chengyou_Button"));
        mIxraRoBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_quick_into_ixraro_Button"));
        mDaoJianBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_quick_into_daojian_Button"));
        mQQImgBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_quick_into_qq_ImageButton"));
        mWeiXinImgBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_3_0_quick_into_weixin_ImageButton"));

        mCloseBtn.setOnClickListener(this);
        mQuickIntoBtn.setOnClickListener(this);
        mChengYouBtn.setOnClickListener(this);
        mIxraRoBtn.setOnClickListener(this);
        mDaoJianBtn.setOnClickListener(this);
        mQQImgBtn.setOnClickListener(this);
        mWeiXinImgBtn.setOnClickListener(this);

        mChildFragmentManager = getChildFragmentManager();

        // 根据参数隐藏对应的登录方式
        arguments = getArguments();
        // getBoolean returns false for absent keys, so each button stays visible unless its flag
        // is explicitly true; with no arguments at all, nothing is hidden.
        if (arguments != null) {
            boolean hiddenCyAccountLogin = arguments.getBoolean("hidden_cy_account");
            final boolean hidden_dj_account = arguments.getBoolean("hidden_dj_account");
            boolean hidden_qq_account = arguments.getBoolean("hidden_qq_account");
            boolean hidden_wx_account =arguments.getBoolean("hidden_wx_account");
            // The hidden_cy_account flag hides mIxraRoBtn, not mChengYouBtn; mChengYouBtn and
            // mQuickIntoBtn are never hidden here.
            if (hiddenCyAccountLogin){
                mIxraRoBtn.setVisibility(View.GONE);
            }
            AccountLogger.info("刀剑账号显示状态 QuickIntoDialogFragment："+hidden_dj_account);
            if (hidden_dj_account){
                mDaoJianBtn.setVisibility(View.GONE);
            }
            if (hidden_qq_account){
                mQQImgBtn.setVisibility(View.GONE);
            }
            if (hidden_wx_account){
                mWeiXinImgBtn.setVisibility(View.GONE);
            }


        }

        // Applied on every view creation, after any hiding, whatever the arguments hold.
        mQuickIntoBtn.setBackgroundColor(ResourceUtil.getColor("mgp_acc_blue"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Cancelling, for example with back or an outside touch, ends the whole host activity rather
     * than only closing this dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        fragmentHandleAble.finishActivity();
    }

    /**
     * The field is cleared only when the activity is finishing; a detach while the activity keeps
     * running leaves it set.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // 通过反射清空 mChildFragmentManager
        if (mActivity != null && mActivity.isFinishing()) {
            try {
                // The field is looked up by name on the runtime class; either reflection exception
                // is rethrown as a RuntimeException.
                Field childFragmentManager = getClass().getDeclaredField("mChildFragmentManager");
                childFragmentManager.setAccessible(true);
                childFragmentManager.set(this, null);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click before branching, though only the quick-entry path uses it; the
        // anonymous callbacks below capture it and the clicked view.
        String phoneNumber = AccountUtil.getPhoneNumber(mActivity);
        if (v.getId() == ResourceUtil.getViewId("mgp_sdk_2_0_quick_into_close_ImageButton")) {
            //u系统登录注册页面的关闭按钮
            MbiTracker.reportPageBtn(mActivity, "login", "close");
            fragmentHandleAble.finishActivity();

        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_2_0_quick_into_kuaisu_Button")) {
            //u游客身份登录
            MbiTracker.reportPageBtn(mActivity, "login", "visitors_login");
            // Phone registration is used only for a non-empty number longer than seven characters
            // that is not just "+86"; anything else, including a null number, falls back to
            // tourist registration.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 7 && !phoneNumber.equals("+86")) {
                LoginApi.getInstance().phoneRegister(phoneNumber, "", new LoginApi.Callback<ChengYouLogin>() {
                    @Override
                    public void onFailed(String msg) {
                        // 失败时跳转到 LOGIN_CHENGYOU
                        Bundle bundle = new Bundle();
                        // On failure the user moves to LOGIN_CHENGYOU with the number filled in.
                        // If the number contains "+86", its first three characters are dropped, so
                        // "+86" followed by eleven digits becomes those eleven digits, and then
                        // "TYPE:E" is prepended.
                        bundle.putString("account", "TYPE:E" + (phoneNumber.contains("+86") ? phoneNumber.substring(3) : phoneNumber));
                        fragmentHandleAble.switchDialog("LOGIN_CHENGYOU", bundle);
                    }

                    @Override
                    public void onSuccess(ChengYouLogin data) {
                        String uid = data.getUid();
                        String token = data.getToken();
                        String cyAccount = data.getCn();
                        cyAccount = "TYPE:E" + cyAccount;
                        // The message is resolved through the clicked view's context, not through
                        // mActivity.
                        String msg = v.getContext().getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                        // 通知Activity
                        fragmentHandleAble.handleLoginResult(true, msg, uid, token, cyAccount, "TYPE:E");

                    }

                    // Neither registration call here shows a loading dialog, so both onFinish
                    // callbacks are empty.
                    @Override
                    public void onFinish() {

                    }
                });
            } else {

                // A tourist registration failure only shows a toast, and only while mActivity is
                // set; the user stays on this dialog.
                LoginApi.getInstance().touristRegister(new LoginApi.Callback<ChengYouLogin>() {
                    @Override
                    public void onFailed(String msg) {
                        if (mActivity != null) {
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(ChengYouLogin data) {
                        String uid = data.getUid();
                        String token = data.getToken();
                        String account = data.getCn();
                        account = "TYPE:E" + account;

                        String msg = v.getContext().getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                        // Both registration paths report success the same way: the account from cn
                        // with the "TYPE:E" prefix, and "TYPE:E" again as the last argument.
                        fragmentHandleAble.handleLoginResult(true, msg, uid, token, account, "TYPE:E");
                    }

                    @Override
                    public void onFinish() {

                    }
                });

            }

        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_2_0_quick_into_chengyou_Button")) {
            //u畅游手机号码(密码)登录
            MbiTracker.reportPageBtn(mActivity, "login", "cymobile_login");
            // Opened with no bundle, so no account is filled in, unlike the phone-registration
            // failure path.
            fragmentHandleAble.switchDialog("LOGIN_CHENGYOU", null);

        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_2_0_quick_into_ixraro_Button")) {
            //u畅游密码的登录方式
            MbiTracker.reportPageBtn(mActivity, "login", "cypass");
            fragmentHandleAble.switchDialog("LOGIN_IXRARO", null);

        } else if(v.getId() == ResourceUtil.getViewId("mgp_sdk_3_0_quick_into_daojian_Button")){
            //刀剑账号登陆
            MbiTracker.reportPageBtn(mActivity, "login", "dj");
            fragmentHandleAble.switchDialog("LOGIN_DAOJIAN", null);
        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_3_0_quick_into_qq_ImageButton")) {
            //QQ登录
            MbiTracker.reportPageBtn(mActivity, "login", "QQ");
            // With an activity, QQ login is handed to TencentHelper together with
            // fragmentHandleAble; without one, an immediate failure with tag "q" is reported and
            // logged.
            if(mActivity != null){
                TencentHelper.getInstance().login(mActivity,"login",fragmentHandleAble,false);
            }else{
                fragmentHandleAble.handleLoginResult(false, null, null, null, null, "q");
                AccountLogger.error("QuickIntoDialogFragment 中 QQ登录 mActivity ==null 登录失败");
            }

        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_3_0_quick_into_weixin_ImageButton")) {
            //微信登录
            MbiTracker.reportPageBtn(mActivity, "login", "WeChat");
            if(mActivity != null){
                WeChatLogin weChatLogin = WeChatLogin.getInstance();
                // WeChat login starts only when the app is detected as installed; otherwise a
                // toast is shown and no result reaches the host.
                if(weChatLogin.checkWxInstalled(mActivity)){
                    weChatLogin.login(mActivity, "login", fragmentHandleAble);
                }else{
                    Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_3_0_login_wexin_uninstalled"),Toast.LENGTH_SHORT).show();
                }
            }else{
                // The missing-activity case mirrors QQ, with tag "wx".
                fragmentHandleAble.handleLoginResult(false, null, null, null, null, "wx");
                AccountLogger.error("QuickIntoDialogFragment 中 微信登录 mActivity ==null 登录失败");

            }

        }
    }


}
