/*
 * Shows an account-and-password login dialog. It checks the input locally, asks LoginApi whether a
 * security code is needed, and then either fetches a code image or sends the login. checkET stores
 * the typed values in mAccountStr and mPasswordStr, and every later request reads those fields, so
 * a successful check must come before any request. Each request returns a label that the loading
 * dialog's cancel listener passes to cancelRequests, and each callback's onFinish hides that
 * loading dialog. Results go to the host through fragmentHandleAble. Back and cancel may reopen
 * the union login dialog, and close finishes the activity.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.endpoints.WebUrls;
import account.request.LoginApi;
import app.account.core.AccountLogger;
import app.account.core.IpInfo;
import app.account.core.ResourceUtil;
import app.account.core.MbiTracker;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.ChengYouLogin;

public class ChengYouLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {
    private ImageButton mBackBtn;
    private ImageButton mCloseBtn;
    private EditText mAccountET;
    /**
     * Set only by checkET, to the trimmed, lowercased account; requests read this field rather
     * than the text box.
     */
    private String mAccountStr;
    private EditText mPasswordET;
    /**
     * The password exactly as typed, not trimmed; checkET rejects it if it contains a space.
     */
    private String mPasswordStr;
    /**
     * chengYouLogin fetches an image only while this is GONE, and login reloads the image after a
     * failure only while it is VISIBLE, so this visibility records whether a code has already been
     * requested.
     */
    private LinearLayout mSecurityContainer;
    private EditText mSecurityCodeET;
    private ImageView mSecurityCodeIV;
    private TextView mForgetBtn;
    private Button mLoginBtn;
    private Bundle mBundle;

    /**
     * Minimum lengths used by checkET: account at least 6 characters after trimming, password at
     * least 8 as typed; neither has a maximum.
     */
    private static final int ACC_MIN = 6;
    private static final int PSWD_MIN = 8;
    /**
     * Read from the account_union_login argument; when true, back and cancel reopen the
     * LOGIN_UNION dialog.
     */
    private boolean isUnionLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name at run time, and passing false lets the dialog framework
        // attach it.
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_chengyou_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBackBtn = (ImageButton) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_back_ImageButton"));
        mCloseBtn = (ImageButton) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_close_ImageButton"));
        mForgetBtn = (TextView) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_forget_ImageButton"));
        mAccountET = (EditText) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_account_EditText"));
        mPasswordET = (EditText) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_password_EditText"));
        mLoginBtn = (Button) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_login_Button"));
        mSecurityContainer = (LinearLayout) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_security_code_container"));
        mSecurityCodeET = (EditText) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_security_code_EditText"));
        mSecurityCodeIV = (ImageView) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_2_0_security_code_image"));

        // Tapping the image requests a new one for mAccountStr, the account stored by the last
        // checkET.
        mSecurityCodeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MbiTracker.reportPageBtn(mActivity, "cymobile_login", "again_get_verification");
                loginSecurityCode();
            }
        });

        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mForgetBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mAccountET.setOnEditorActionListener(this);
        mPasswordET.setOnEditorActionListener(this);

        // Arguments are optional; without them the account box stays empty and isUnionLogin stays
        // false.
        mBundle = getArguments();
        if (mBundle!= null) {
            isUnionLogin = mBundle.getBoolean("account_union_login");
            String account = mBundle.getString("account");
            if (!TextUtils.isEmpty(account)) {
                // The pre-filled account drops its first six characters, so an argument of
                // "abcdefuser01" shows "user01".
                mAccountET.setText(account.substring(6));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each click is matched by comparing view ids resolved by name; back reopens the union
        // dialog when needed and dismisses only this dialog.
        if (view.getId() == ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_back_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "cymobile_login", "back");
            checkUnionLogin();
            dismiss();
        } else if (view.getId() == ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_close_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "cymobile_login", "close");
            // Close ends the whole host activity, not just this dialog.
            mActivity.finish();
        } else if (view.getId() == ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_forget_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "cymobile_login", "forget_password");
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(WebUrls.retrievePwdUrl));
                // The browser starts only if some activity can handle the view intent; otherwise a
                // toast reports that no browser is installed, and any exception is logged instead
                // of thrown.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity,
                            ResourceUtil.getStringId("mgp_sdk_2_0_error_uninstall_browser"), Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                AccountLogger.logException(e);
            }
        } else if (view.getId() == ResourceUtil.getIdentifier("mgp_sdk_2_0_login_chengyou_login_Button")) {
            MbiTracker.reportPageBtn(mActivity, "cymobile_login","login");
            // The request starts only after local checks pass; a failed check has already shown
            // its own toast.
            if (checkET()) {
                chengYouLogin();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next moves focus from the account box to the password box, and Go checks the input and
        // logs in.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                mPasswordET.requestFocus();
                break;

            case EditorInfo.IME_ACTION_GO:
                if (checkET()) {
                    chengYouLogin();
                }
                break;
        }
        // Returning true consumes every editor action, including those not handled above.
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancelled dialog, for example one closed with the back key, also returns to the union
        // login dialog when it was opened from there.
        checkUnionLogin();
    }

    private boolean checkET() {
        // Only the first failed rule is reported. For example, " AbCdE " trims to "abcde", 5
        // characters, below ACC_MIN, so the account error shows and the password is never checked.
        // The password "pass word" has 9 characters but contains a space, so the space error
        // shows.
        mAccountStr = mAccountET.getText().toString().toLowerCase().trim();
        mPasswordStr = mPasswordET.getText().toString();

        if (TextUtils.isEmpty(mAccountStr) || mAccountStr.length() < ACC_MIN) {
            Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_login_account"),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(mPasswordStr) || mPasswordStr.length() < PSWD_MIN) {
                Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_login_Password"),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (mPasswordStr.contains(" ")) {
                    Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_login_space"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests a security image for mAccountStr. On success it shows the image and reveals the
     * code container; on failure it toasts the server message.
     */
    private void loginSecurityCode() {
        final String label = LoginApi.getInstance().fetchSecurityImage(mAccountStr, new LoginApi.Callback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap securityCodeBitmap) {
                mSecurityCodeIV.setImageBitmap(securityCodeBitmap);
                mSecurityContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                fragmentHandleAble.dismissLoading();
            }
        });

        // The loading dialog opens after the request starts because its cancel listener needs the
        // label that call returns; cancelling it passes that label to cancelRequests.
        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                LoginApi.getInstance().cancelRequests(label);
            }
        });
    }


    /**
     * Asks the server whether this account needs a security code before any login is sent, using
     * the same label and loading pattern.
     */
    private void chengYouLogin() {
        final String label = LoginApi.getInstance().querySecurityCodeNeeded(mAccountStr, new LoginApi.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean needed) {
                // A code image is fetched instead of logging in only when a code is needed and no
                // image is shown yet. Trace: on the first tap needed is true and the container is
                // GONE, so the image loads and the flow stops. The user types the code and taps
                // again; the container is now VISIBLE, so login runs.
                if (needed && mSecurityContainer.getVisibility() == View.GONE) {
                    loginSecurityCode();
                } else {
                    login();
                }
            }

            @Override
            public void onFailed(String message) {
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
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
     * Sends the stored account and password, the text of the code box (which may be empty) and the
     * device IP address from IpInfo.
     */
    private void login() {
        String ipAdressStr = IpInfo.getIpAddress(getActivity());
        final String label = LoginApi.getInstance().login(mAccountStr, mPasswordStr, mSecurityCodeET.getText().toString(),
                ipAdressStr, new LoginApi.Callback<ChengYouLogin>() {
                    @Override
                    public void onSuccess(ChengYouLogin chengYouLogin) {
                        String uid = chengYouLogin.getUid();
                        String token = chengYouLogin.getToken();
                        String cn = chengYouLogin.getCn();

                        String loginSuccess = getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                        // On success the host receives the uid, the token, the cn value prefixed
                        // with "TYPE:E", and the subtype "o".
                        fragmentHandleAble.handleLoginResult(true, loginSuccess, uid, token,
                                "TYPE:E" + cn, "o");
                    }

                    @Override
                    public void onFailed(String message) {
                        // After a failed attempt with a code on screen, a new image is loaded
                        // before the failure is reported.
                        if (mSecurityContainer.getVisibility() == View.VISIBLE) {
                            loginSecurityCode();
                        }
                        // A failure passes the server message with null uid, token and cn; unlike
                        // the other two requests, this one shows no toast of its own.
                        fragmentHandleAble.handleLoginResult(false, message, null, null, null,
                                "o");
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

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void checkUnionLogin() {
        // This only reopens the union dialog. Callers handle dismissing: back calls dismiss
        // afterwards, and a cancel dismisses the dialog itself.
        if (isUnionLogin) {
            fragmentHandleAble.switchDialog("LOGIN_UNION", null);
        }

    }
}
