/*
 * Shows a simpler account-and-password login dialog with no security-code step. The input is
 * checked locally, then a single LoginApi.daojianLogin request is sent, and its result goes to the
 * host through fragmentHandleAble. checkET stores the trimmed, lowercased account and the raw
 * password in fields that daoJianLogin reads, so the check must pass first. The request label goes
 * to the loading dialog's cancel listener, and onFinish hides the loading dialog. Back and cancel
 * return to the union login dialog when the account_union_login argument was true, and close
 * finishes the activity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.DaoJianLogin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DaoJianLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {
    private ImageButton mBackBtn;
    private ImageButton mCloseBtn;
    private EditText mAccountET;
    private String mAccountStr;
    private EditText mPasswordET;
    private String mPasswordStr;
    private TextView mForgetBtn;
    private Button mLoginBtn;

    /**
     * Inclusive length limits used by checkET: the account must be 5 to 16 characters after
     * trimming, and the password 4 to 16 characters as typed.
     */
    private static final int ACC_MIN = 5;
    private static final int ACC_MAX = 16;
    private static final int PSWD_MIN = 4;
    private static final int PSWD_MAX = 16;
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
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_3_0_dialog_daojian_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBackBtn = (ImageButton) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_back_ImageButton"));
        mCloseBtn = (ImageButton) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_close_ImageButton"));
        mForgetBtn = (TextView) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_forget_ImageButton"));
        mAccountET = (EditText) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_account_EditText"));
        mPasswordET = (EditText) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_password_EditText"));
        mLoginBtn = (Button) view.findViewById(ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_login_Button"));

        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mForgetBtn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mAccountET.setOnEditorActionListener(this);
        mPasswordET.setOnEditorActionListener(this);

        // Only the union flag is read from the arguments; no account is pre-filled.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            isUnionLogin = mBundle.getBoolean("account_union_login");
        }
    }

    @Override
    public void onClick(View view) {
        // Back reopens the union dialog if needed and dismisses only this dialog; close finishes
        // the host activity.
        if (view.getId() == ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_back_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "dj_login", "back");
            checkUnionLogin();
            dismiss();
        } else if (view.getId() == ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_close_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "dj_login", "close");
            mActivity.finish();
        } else if (view.getId() == ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_forget_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "dj_login", "forget_password");
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(WebUrls.ydResetPwdUrl));
                // The reset page opens only if some activity can handle the intent; otherwise a
                // toast reports that no browser is installed, and any exception is logged.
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
        } else if (view.getId() == ResourceUtil.getIdentifier("mgp_sdk_3_0_login_daojian_login_Button")) {
            MbiTracker.reportPageBtn(mActivity, "dj_login", "login");
            // The login starts only when checkET passes; otherwise checkET has already shown a
            // toast.
            if (checkET()) {
                daoJianLogin();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next moves to the password box and Go checks the input and logs in; true is returned for
        // every action, so all actions are consumed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                mPasswordET.requestFocus();
                break;

            case EditorInfo.IME_ACTION_GO:
                if (checkET()) {
                    daoJianLogin();
                }
                break;
        }
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog also returns to the union login dialog when it was opened from
        // there.
        checkUnionLogin();
    }

    private boolean checkET() {
        // The validated values are cached in fields, and daoJianLogin reads them. For example, "
        // User01 " becomes "user01", six characters, within 5 to 16.
        mAccountStr = mAccountET.getText().toString().toLowerCase().trim();
        mPasswordStr = mPasswordET.getText().toString();

        // Each branch picks one message id, and a single toast at the end shows it, so only the
        // first failed rule is reported.
        int errorStrRes;
        // For example, "abcd" has 4 characters, below ACC_MIN, so the account error shows; a
        // password of 17 characters exceeds PSWD_MAX and gives the password error.
        if (TextUtils.isEmpty(mAccountStr) || mAccountStr.length() < ACC_MIN || mAccountStr.length() > ACC_MAX) {
            errorStrRes = ResourceUtil.getStringId("mgp_sdk_2_0_error_login_account");
        } else {
            if (TextUtils.isEmpty(mPasswordStr) || mPasswordStr.length() < PSWD_MIN || mPasswordStr.length() > PSWD_MAX) {
                errorStrRes = ResourceUtil.getStringId("mgp_sdk_2_0_error_login_Password");
            } else {
                // A password of valid length is then screened for forbidden characters.
                if (checkPass(mPasswordStr)) {
                    return true;
                } else {
                    errorStrRes = ResourceUtil.getStringId("mgp_sdk_2_0_error_login_sign");
                }
            }
        }

        Toast.makeText(mActivity, errorStrRes, Toast.LENGTH_SHORT).show();
        return false;
    }


	/**
     * 密码不能包含引号、空格或逗号
     */
    private boolean checkPass(String pass) {
        // The character class excludes the ASCII single and double quotes, the curly quotes, a
        // space, and both the ASCII and the full-width comma, and + requires at least one
        // character. For example, "abc123" matches, but "abc,123" and "my pass" do not.
        Pattern p = Pattern.compile("^[^'“''”''‘''’'\"\\ ,，]+$");
        Matcher m = p.matcher(pass);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void checkUnionLogin() {
        // This only reopens the union dialog; back dismisses this dialog afterwards, and a cancel
        // dismisses it on its own.
        if (isUnionLogin) {
            fragmentHandleAble.switchDialog("LOGIN_UNION", null);
        }

    }

    private void daoJianLogin() {
        // Sends the stored account, the password and the device IP address; no security code is
        // involved.
        String ipAdressStr = IpInfo.getIpAddress(getActivity());
        final String label = LoginApi.getInstance().daojianLogin(mAccountStr, mPasswordStr,
                ipAdressStr, new LoginApi.Callback<DaoJianLogin>() {
                    @Override
                    public void onSuccess(DaoJianLogin daoJianLogin) {
                        String uid = daoJianLogin.getUid();
                        String token = daoJianLogin.getToken();
                        String cn = daoJianLogin.getCn();

                        String loginSuccess = getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                        // On success the host receives the uid, the token, the cn value prefixed
                        // with "TYPE:D", and the subtype "d".
                        fragmentHandleAble.handleLoginResult(true, loginSuccess, uid, token, "TYPE:D" + cn, "d");
                    }

                    @Override
                    public void onFailed(String message) {
                        // A failure toasts the message and also passes it to the host with null
                        // uid, token and cn.
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        fragmentHandleAble.handleLoginResult(false, message, null, null, null, "d");
                    }

                    @Override
                    public void onFinish() {
                        fragmentHandleAble.dismissLoading();
                    }
                });

        // Shown after the request starts because the cancel listener needs its label; cancelling
        // calls cancelRequests with that label, and onFinish dismisses the loading dialog.
        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                LoginApi.getInstance().cancelRequests(label);
            }
        });
    }
}
