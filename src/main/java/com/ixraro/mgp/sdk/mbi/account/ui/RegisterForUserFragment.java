/*
 * Abstract registration screen where a user picks an account name and password and confirms them
 * with either an SMS code sent to a phone number or an image captcha, as chosen by the constructor
 * flag. onViewCreated binds the views, shows only the matching verification block and wires the
 * listeners. The commit button and the keyboard "go" action both run checkET before
 * chengYouUserRegister, which calls the LoginApi method for the active mode. Results reach the
 * subclass through onLoginResult, and a failed registration requests a new image code first. A
 * scroll flag shared by several touch listeners decides whether the form jumps to its bottom when
 * the phone field is touched or a code is sent.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.endpoints.WebUrls;
import account.request.LoginApi;
import app.account.core.AccountLogger;
import app.account.core.IpInfo;
import app.account.core.ResourceUtil;
import app.account.core.AccountUtil;
import app.account.core.MbiTracker;
import app.account.core.SmsCountDownTimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouAuthSave;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;

public abstract class RegisterForUserFragment extends Fragment implements View.OnClickListener,
        TextView.OnEditorActionListener {
    /**
     * Minimum account length, measured after lower-casing and trimming, so "abc12" (5 characters)
     * is rejected by checkET.
     */
    private final static int ACC_MIN = 6;
    /**
     * Minimum password length, measured on the untrimmed text, so "  abcdef" reaches 8 but is then
     * rejected by the space check.
     */
    private final static int PSWD_MIN = 8;
    private EditText et_account, et_Password;
    private TextView tv_treaty;
    private Button btn_commit;
    private Activity mActivity;
    private ScrollView scrollView;
    /**
     * True while the scroll view is not at its bottom. It is refreshed on every touch of the
     * scroll view and cleared after a programmatic scroll, so the form jumps down at most once
     * until the user touches the scroll view again away from the bottom.
     */
    private boolean isScrollDown = true;
    /**
     * True selects phone SMS verification and false selects the image captcha. It is fixed at
     * construction and read in onViewCreated and chengYouUserRegister.
     */
    private boolean type;
    // 验证码图片和验证码编辑
    private ImageView mSecurityCodeIV;
    private EditText mSecurityCodeET;
    private LinearLayout mgp_sdk_2_0_security_code_container,
            mgp_sdk_2_0_security_phone_auth_ll;
    // 注册 拿手机验证码获取
    private EditText mgp_sdk_2_0_security_phone_num_edit;
    private TextView mgp_sdk_2_0_security_get_phonenum_tv;
    private EditText mgp_sdk_2_0_register_for_user_phone_authcode_edit;
    /**
     * Together with the next flag, this only picks the tracker event name (first attempt or
     * retry). Each one turns false after the first successful SMS send or image load.
     */
    private boolean isFirstSendCode = true;
    private boolean isFirstImageCode = true;

    public RegisterForUserFragment(boolean type) {
        this.type = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; onViewCreated falls back to
        // getActivity() if this field is still null.
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_register_for_user"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_account = (EditText) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_for_user_account_EditText"));
        et_Password = (EditText) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_for_user_password_EditText"));

        tv_treaty = (TextView) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_for_user_treaty_TextView"));
        btn_commit = (Button) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_for_user_commit_Button"));
        mSecurityCodeET = (EditText) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_security_code_EditText"));
        mSecurityCodeIV = (ImageView) view.findViewById(ResourceUtil.getId("mgp_sdk_2_0_security_code_image"));

        mgp_sdk_2_0_security_phone_auth_ll = (LinearLayout) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_security_phone_auth_ll"));
        mgp_sdk_2_0_security_phone_num_edit = (EditText) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_security_phone_num_edit"));
        mgp_sdk_2_0_security_get_phonenum_tv = (TextView) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_security_get_phonenum_textview"));
        mgp_sdk_2_0_register_for_user_phone_authcode_edit = (EditText) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_for_user_phone_authcode_edit"));
        mgp_sdk_2_0_security_code_container = (LinearLayout) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_security_code_container"));
        scrollView = (ScrollView) view
                .findViewById(ResourceUtil.getId("mgp_sdk_2_0_register_for_user_ScrollView"));
        if (mActivity == null) {
            mActivity = getActivity();
        }
        // 找手机验证码设置可见 反之不可见
        if (type) {
            // Exactly one of the two verification blocks is visible, so only the inputs for the
            // active mode can be filled.
            mgp_sdk_2_0_security_code_container.setVisibility(View.GONE);
            mgp_sdk_2_0_security_phone_auth_ll.setVisibility(View.VISIBLE);
        } else {
            mgp_sdk_2_0_security_phone_auth_ll.setVisibility(View.GONE);
            mgp_sdk_2_0_security_code_container.setVisibility(View.VISIBLE);
        }
        // 请求注册验证码
        mSecurityCodeIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event name depends on whether an image code has ever loaded successfully,
                // not on how many times the image was tapped.
                if (isFirstImageCode) {
                    MbiTracker.reportPageBtn(mActivity, "cymobile_name_register", "get_verification");
                } else {
                    MbiTracker.reportPageBtn(mActivity, "cymobile_name_register", "again_get_verification");
                }

                // regSecurityCode validates the account and password first, so tapping the image
                // with invalid fields shows a toast and loads no image.
                regSecurityCode();
            }
        });

        et_account.setOnEditorActionListener(this);
        et_Password.setOnEditorActionListener(this);
        tv_treaty.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        mgp_sdk_2_0_security_get_phonenum_tv.setOnClickListener(this);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The child height minus the viewport height is the maximum scroll offset. For
                // example, with a child of 1200, a view of 800 and scrollY 400, the view is at its
                // bottom and the flag becomes false. Returning false leaves normal scrolling
                // untouched.
                if (scrollView.getChildAt(0).getHeight()
                        - scrollView.getHeight() == scrollView.getScrollY()) {
                    isScrollDown = false;
                } else {
                    isScrollDown = true;
                }
                return false;
            }
        });

        mgp_sdk_2_0_security_phone_num_edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger down, the form scrolls to the bottom once, then focus is forced onto
                // the phone field and the soft keyboard is shown. Returning false still lets the
                // EditText handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isScrollDown) {
                        // The view height is used as the y target; ScrollView clamps scrollTo to
                        // its scroll range, so this lands at or near the bottom.
                        scrollView.scrollTo(0, scrollView.getHeight());
                        isScrollDown = false;
                    }
                    mgp_sdk_2_0_security_phone_num_edit.setFocusable(true);
                    mgp_sdk_2_0_security_phone_num_edit.setFocusableInTouchMode(true);
                    mgp_sdk_2_0_security_phone_num_edit.requestFocus();
                    mgp_sdk_2_0_security_phone_num_edit.requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager) mgp_sdk_2_0_security_phone_num_edit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mgp_sdk_2_0_security_phone_num_edit, 0);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing the view id with ids resolved by resource name at
        // runtime.
        if (v.getId() == ResourceUtil.getId("mgp_sdk_2_0_register_for_user_treaty_TextView")) {
            // Opens the user agreement URL in an external viewer. Any exception, such as having no
            // app to handle the intent, is logged instead of crashing the fragment.
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(WebUrls.userAgreementUrl));
                startActivity(i);
            } catch (Exception e) {
                AccountLogger.logException(e);
            }
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_2_0_register_for_user_commit_Button")) {
            MbiTracker.reportPageBtn(mActivity, "cymobile_name_register", "enter");
            if (checkET())
                chengYouUserRegister();
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_2_0_security_get_phonenum_textview")) {
            if (isFirstSendCode) {
                MbiTracker.reportPageBtn(mActivity, "cymobile_name_register", "send_verification");
            } else {
                MbiTracker.reportPageBtn(mActivity, "cymobile_name_register", "again_send_verification");
            }

            String phoneNumStr = mgp_sdk_2_0_security_phone_num_edit.getText().toString()
                    .trim();
            // An empty phone number and a malformed one get different toasts; only a number
            // accepted by AccountUtil.isPhoneNumber triggers the SMS request.
            if (phoneNumStr.length() > 0) {
                if (AccountUtil.isPhoneNumber(phoneNumStr)) {
                    if (isScrollDown) {
                        scrollView.scrollTo(0, scrollView.getHeight());
                        isScrollDown = false;
                    }
                    getPhoneRegistCode();
                } else {
                    Toast.makeText(getContext(),
                            ResourceUtil.getStringId("mgp_sdk_authention_phone_num_error"), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(getContext(),
                        ResourceUtil.getStringId("mgp_sdk_authention_phone_num"), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Both branches lower-case and trim the account but send the password exactly as typed, the
     * same normalisation checkET validated.
     */
    private void chengYouUserRegister() {

        if (type) {
            String acc = et_account.getText().toString().toLowerCase().trim();
            String pwd = et_Password.getText().toString();
            // Phone mode also sends the device id, the phone number and the SMS code, each
            // trimmed.
            String imei = AccountUtil.getDeviceId(getActivity());
            String phoneNumStr = mgp_sdk_2_0_security_phone_num_edit.getText()
                    .toString().trim();
            String phoneCode = mgp_sdk_2_0_register_for_user_phone_authcode_edit
                    .getText().toString().trim();
            LoginApi.getInstance().registerByPhone(acc, pwd, phoneNumStr, phoneCode, imei, new LoginApi.Callback<ChengYouLogin>() {

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(ChengYouLogin result) {
                    String uid = result.getUid();
                    String token = result.getToken();
                    String cn = result.getCn();
                    String message = mActivity.getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_register_success"));
                    // Success passes the server's uid, token and cn together with a localised
                    // success message.
                    onLoginResult(true, message, uid, token, cn);
                }

                @Override
                public void onFailed(String message) {
                    // Requests a fresh image code (which re-runs checkET) before reporting the
                    // failure message from LoginApi.
                    regSecurityCode();
                    onLoginResult(false, message, null, null, null);
                }
            });

        } else {
            String acc = et_account.getText().toString().toLowerCase().trim();
            String pwd = et_Password.getText().toString();
            String code = mSecurityCodeET.getText().toString();
            // Image mode sends the captcha text untrimmed along with the account and password.
            LoginApi.getInstance().registerWithImageCode(acc, pwd, code, new LoginApi.Callback<ChengYouLogin>() {

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(ChengYouLogin result) {
                    String uid = result.getUid();
                    String token = result.getToken();
                    String cn = result.getCn();
                    String message = mActivity.getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_register_success"));
                    onLoginResult(true, message, uid, token, cn);
                }

                @Override
                public void onFailed(String message) {
                    regSecurityCode();
                    onLoginResult(false, message, null, null, null);
                }
            });

        }

    }

    /**
     * Hook for the subclass. On success uid, token and cn come from the server response; on
     * failure all three are null.
     */
    abstract void onLoginResult(boolean success, String message, String uid, String token, String cn);

    /**
     * Checks run in a fixed order and only the first failure shows a toast. The method returns
     * true only when every check passes.
     */
    private boolean checkET() {
        String acc = et_account.getText().toString().toLowerCase().trim();
        String pwd = et_Password.getText().toString();
        if (TextUtils.isEmpty(acc)) {
            Toast.makeText(getContext(),
                    ResourceUtil.getStringId("mgp_sdk_2_0_error_register_account_1"), Toast.LENGTH_SHORT)
                    .show();
        } else if (acc.length() < ACC_MIN) {
            Toast.makeText(getContext(),
                    ResourceUtil.getStringId("mgp_sdk_2_0_error_register_account_2"), Toast.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(getContext(),
                    ResourceUtil.getStringId("mgp_sdk_2_0_error_register_Password_1"), Toast.LENGTH_SHORT)
                    .show();
        } else if (pwd.length() < PSWD_MIN) {
            Toast.makeText(getContext(),
                    ResourceUtil.getStringId("mgp_sdk_2_0_error_register_Password_2"), Toast.LENGTH_SHORT)
                    .show();
        } else if (pwd.contains(" ")) {
            Toast.makeText(getContext(),
                    ResourceUtil.getStringId("mgp_sdk_2_0_error_register_space"), Toast.LENGTH_SHORT)
                    .show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // NEXT moves focus from any field to the password field, and GO validates and registers.
        // Returning true consumes every action, including ones not listed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                et_Password.requestFocus();
                break;

            case EditorInfo.IME_ACTION_GO:
                if (checkET())
                    chengYouUserRegister();
                break;
        }
        return true;
    }

    /**
     * 获取注册验证码
     */
    private void regSecurityCode() {
        // Without valid credentials no captcha is fetched, because the image request is keyed on
        // the account name.
        if (!checkET()) {
            return;
        }
        String acc = et_account.getText().toString().toLowerCase().trim();


        // A failed image request is ignored, so the previously shown image, if any, stays in
        // place.
        LoginApi.getInstance().getImageCode(acc, new LoginApi.Callback<Bitmap>() {

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Bitmap result) {
                // The flag flips only after an image is actually shown, so a failed first attempt
                // still reports as "get_verification" next time.
                if (mSecurityCodeIV != null) {
                    mSecurityCodeIV.setImageBitmap(result);
                    isFirstImageCode = false;
                }
            }
        });
    }

    /**
     * 获取手机收到的验证码
     */
    private void getPhoneRegistCode() {
        // The device id and the IP address are sent with the phone number in the SMS code request.
        String imei = AccountUtil.getDeviceId(getActivity());
        String ip = IpInfo.getIpAddress(getActivity());
        String phoneNumStr = mgp_sdk_2_0_security_phone_num_edit.getText()
                .toString().trim();

        LoginApi.getInstance().sendPhoneCode(imei, ip, phoneNumStr, new LoginApi.Callback<ChengYouAuthSave>() {

            @Override
            public void onFailed(String message) {
                // Server failures are shown as a toast using the message from LoginApi.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ChengYouAuthSave result) {
                // Only state 1 starts a 60 000 ms countdown ticking every 1 000 ms on the send
                // text view. Any other state, or a null result, gives no feedback.
                if (result != null && result.getState() == 1) {
                    SmsCountDownTimer sendCodeTimer = new SmsCountDownTimer(mgp_sdk_2_0_security_get_phonenum_tv,
                            60000L, 1000L);
                    sendCodeTimer.start();
                    isFirstSendCode = false;
                }
            }

        });
    }

    /**
     * Together with the password getter, this exposes the input fields to the host or subclass;
     * both are null until onViewCreated has run.
     */
    public EditText getmAccountET() {
        return et_account;
    }

    public EditText getmPasswordET() {
        return et_Password;
    }

    /**
     * Adds nothing beyond the superclass; the SMS countdown timers are not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
