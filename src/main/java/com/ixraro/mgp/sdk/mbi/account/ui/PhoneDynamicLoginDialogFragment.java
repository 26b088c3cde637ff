/*
 * Runs the phone verification-code login dialog: the user enters a phone number, asks for an SMS
 * or voice code, then logs in with that code, or checks which other login screen the number
 * belongs to. Each of the four request methods reads the phone field without spaces, validates it
 * with checkET, starts a LoginApi request and then shows a loading dialog whose cancel aborts that
 * request by its label; each callback's onFinish hides the loading again. Device id and IP are
 * captured once in onViewCreated and sent with every request. Results go back to the host through
 * fragmentHandleAble, as a dialog switch or a login result.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import account.request.LoginApi;
import app.account.core.AccountUtil;
import app.account.core.IpInfo;
import app.account.core.MbiTracker;
import app.account.core.SmsCountDownTimer;
import app.account.core.PrefsUtil;
import app.account.core.ResourceUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;

/**
 * 手机动态码登陆
 *
 */
public class PhoneDynamicLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Holds the verification code the user types; it is read only when the login button is
     * pressed.
     */
    private EditText mMessageEt;
    /**
     * Holds the phone number, not a code: every request method reads it and removes all spaces
     * before validating, so input such as "138 0000 0000" reaches checkET as eleven digits.
     */
    private EditText mPhoneCodeEt;
    private Button mLoginBtn;
    private TextView mOtherLoginTv;
    private TextView mGetPhoneCode;
    private LinearLayout mGetVoiceCode;

    /**
     * Caller arguments; a "phone_code" entry fills in the phone number and triggers an immediate
     * SMS code request.
     */
    private Bundle arguments;

    /**
     * Set once in onViewCreated and passed unchanged to every LoginApi call in this class, so they
     * must be filled before any request method runs.
     */
    private String device_id;
    private String ip;

    public PhoneDynamicLoginDialogFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_4_0_dialog_phone_dynamic_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Receives this fragment, and onClick below handles the title bar's back and close ids.
        LoginIncludeView.getInstance().initTitleIncludeView(view, this);

        mPhoneCodeEt = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_code_EditText"));
        mMessageEt = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_message_EditText"));
        mLoginBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_login_Button"));
        mOtherLoginTv = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_other_login_TextView"));
        mGetPhoneCode = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_getver_code_Textview"));
        mGetVoiceCode = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_voice_Layout"));

        mGetPhoneCode.setOnClickListener(this);
        mOtherLoginTv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mGetVoiceCode.setOnClickListener(this);

        // Must run before the argument check below, because getPhoneLoginCode sends these values.
        device_id = AccountUtil.getDeviceId(mActivity);
        ip = IpInfo.getIpAddress(mActivity);

        //设置手机号长度
        MbiTracker.addPhoneNumberFormat(mPhoneCodeEt, 13);

        // 用来设置 获取验证码
        arguments = getArguments();
        // Without arguments or the key, the dialog opens empty and waits for the user; with it,
        // the number is shown and a code is requested at once, which still passes through checkET
        // and may only show the error toast.
        if (arguments != null) {
            if (arguments.containsKey("phone_code")) {
                String code = arguments.getString("phone_code");
                mPhoneCodeEt.setText(code);
                getPhoneLoginCode();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Back dismisses only this dialog, while close finishes the whole host activity.
        if (v.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "phone_dynamic_login", "back");
            dismiss();
        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_include_title_close_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "phone_dynamic_login", "close");
            mActivity.finish();

        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_getver_code_Textview")) {
            MbiTracker.reportPageBtn(mActivity, "phone_dynamic_login", "again_send_verification");
            getPhoneLoginCode();

        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_login_Button")) {
            MbiTracker.reportPageBtn(mActivity, "phone_dynamic_login", "login");
            // Passes the raw code text; the phone number is read inside the method.
            getLoginForPhoneVerifycode(mMessageEt.getText().toString());

        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_other_login_TextView")) {
            MbiTracker.reportPageBtn(mActivity, "phone_dynamic_login", "other_login");
            getPhoneLoginMode();

        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_phone_dynamic_voice_Layout")) {
            MbiTracker.reportPageBtn(mActivity, "phone_dynamic_login", "get_voice_verification");
            getVociceVerCode();
        }
    }


    /**
     * Shared guard for all four requests: an empty number or one rejected by
     * AccountUtil.isPhoneNumber shows the same error toast and returns false, and the caller then
     * returns before any request or loading dialog starts.
     */
    private boolean checkET(String phone_num) {
        if (TextUtils.isEmpty(phone_num) || !AccountUtil.isPhoneNumber(phone_num)) {
            Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_register_phone_num"), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 获取语音验证码
     *
     */
    private void getVociceVerCode() {

        final String phone_num = mPhoneCodeEt.getText().toString().replace(" ", "");
        if (!checkET(phone_num)) return;

        // The request starts first because its returned label is what the loading dialog's cancel
        // listener needs to abort it; the same order is kept in the three methods below.
        final String label = LoginApi.getInstance().requestVoiceCode(phone_num, device_id, ip, 1, new LoginApi.Callback<String>() {
            @Override
            public void onFailed(String msg) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String status) {
                Toast toast;
                // Status "1" shows a fixed resource message; any other status string is shown to
                // the user as it is.
                if (status.equals("1")) {
                    toast = Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_4_0_phone_bind_srt_6"), Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(mActivity, status, Toast.LENGTH_SHORT);
                }
                toast.show();
            }

            @Override
            public void onFinish() {
                fragmentHandleAble.dismissLoading();
            }
        });

        // Shown after the request is queued; onFinish above hides it, and pressing cancel aborts
        // only the request with this label.
        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                LoginApi.getInstance().cancelRequests(label);
            }
        });

    }

    /**
     * 校验手机号请求   用户输入正确的手机号，判断是否是另一中登录方式
     *
     */
    private void getPhoneLoginMode() {
        final String phone_num = mPhoneCodeEt.getText().toString().replace(" ", "");
        if (!checkET(phone_num)) return;

        final String label = LoginApi.getInstance().queryOtherLoginMode(device_id, ip, phone_num, new LoginApi.Callback<Integer>() {
            @Override
            public void onFailed(String msg) {
                if (mActivity != null) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Integer result) {
                // Both flags are read on every success; when never stored, accTypeShow defaults to
                // false and hiddenEYAccount to true.
                boolean accTypeShow = (Boolean) PrefsUtil.get(mActivity, "accTypeShow", false);
                boolean hiddenAccount = (Boolean) PrefsUtil.get(mActivity, "hiddenEYAccount", true);

                // With the defaults, accTypeShow is false, so result 2 goes to LOGIN_CHENGYOU;
                // only when accTypeShow and hiddenEYAccount are both true does result 2 fall
                // through to LOGIN_OTHER, as does every other result.
                if (result == 2 && (!accTypeShow || !hiddenAccount)) {
                    // 畅游手机号码登录
                    Bundle bundle = new Bundle();
                    // The number is passed with the "TYPE:E" prefix, the same marker the login
                    // success path adds to returned accounts.
                    bundle.putString("account", "TYPE:E" + phone_num);
                    fragmentHandleAble.switchDialog("LOGIN_CHENGYOU", bundle);

                } else {
                    // 其他方式登录
                    fragmentHandleAble.switchDialog("LOGIN_OTHER", null);
                }
            }

            @Override
            public void onFinish() {
                fragmentHandleAble.dismissLoading();
            }
        });

        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                LoginApi.getInstance().cancelRequests(label);
            }
        });
    }

    /**
     * 获取登录验证码
     *
     */
    private void getPhoneLoginCode() {
        final String phone_num = mPhoneCodeEt.getText().toString().replace(" ", "");
        if (!checkET(phone_num)) return;

        final String label = LoginApi.getInstance().queryPhoneVerifyCode(device_id, ip, phone_num, new LoginApi.Callback<Integer>() {
            @Override
            public void onFailed(String msg) {
                if (mActivity != null) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Integer result) {
                // Only result 1 starts the countdown; any other result just hides the loading. The
                // timer runs 10 * 1000 = 10000 ms with a 1000 ms tick on the get-code text view,
                // and a new timer is created on each success.
                if (result == 1) {
                    new SmsCountDownTimer(mGetPhoneCode, 10 * 1000, 1000).start();
                }

            }

            @Override
            public void onFinish() {
                fragmentHandleAble.dismissLoading();
            }
        });

        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                LoginApi.getInstance().cancelRequests(label);
            }
        });
    }

    /**
     * 手机动态码登陆 请求数据
     *
     * @param code_password 输入的验证码
     */
    private void getLoginForPhoneVerifycode(String code_password) {

        // The phone is checked before the code, so an invalid number is reported even when the
        // code is also empty.
        String phone_num = mPhoneCodeEt.getText().toString().replace(" ", "");
        if (!checkET(phone_num)) return;
        if (TextUtils.isEmpty(code_password)) {
            Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_register_auth_code"), Toast.LENGTH_SHORT).show();
            return;
        }

        final String label = LoginApi.getInstance().loginByPhoneCode(device_id, ip, phone_num, code_password, new LoginApi.Callback<ChengYouLogin>() {
            @Override
            public void onFailed(String msg) {
                // Failures go to the host rather than a local toast, with null uid, token and
                // account and the same "o" tag as success.
                fragmentHandleAble.handleLoginResult(false, msg, null, null, null, "o");
            }

            @Override
            public void onSuccess(ChengYouLogin data) {
                String uid = data.getUid();
                String token = data.getToken();
                // The account returned as cn goes to the host with the "TYPE:E" prefix; uid and
                // token are passed unchanged.
                String account = data.getCn();

                String msg = getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                // 通知Activity
                fragmentHandleAble.handleLoginResult(true, msg, uid, token, "TYPE:E" + account, "o");
            }

            @Override
            public void onFinish() {
                fragmentHandleAble.dismissLoading();
            }
        });

        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                LoginApi.getInstance().cancelRequests(label);
            }
        });

    }

}
