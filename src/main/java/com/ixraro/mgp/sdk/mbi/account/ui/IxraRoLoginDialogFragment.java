/*
 * Dialog for login with an account and password. onViewCreated binds four buttons and reads
 * whether the dialog was opened from the union login screen. onClick compares the clicked id with
 * ids resolved from resources, reports each tap to MbiTracker, and then goes back, closes the
 * host, opens the password recovery page or validates the input. A valid login starts a LoginApi
 * request and shows a loading dialog whose cancel aborts that request by its label. Results and
 * loading state go through the host's FragmentHandleAble, which must be present.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.endpoints.WebUrls;
import account.request.LoginApi;
import app.account.core.AccountLogger;
import app.account.core.IpInfo;
import app.account.core.ResourceUtil;
import app.account.core.MbiTracker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.IxraRoLogin;

/**
 * IxraRo 账号密码登录（LOGIN_IXRARO），做法同刀剑登录
 */
public class IxraRoLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private EditText mAccountET;
    private EditText mPasswordET;
    /**
     * Comes from the "account_union_login" argument and stays false when there are no arguments;
     * it decides whether back returns to the union login dialog.
     */
    private boolean isUnionLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by name at runtime through ResourceUtil.
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_ixraro_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageButton backBtn = (ImageButton) view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_back_ImageButton"));
        ImageButton closeBtn = (ImageButton) view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_close_ImageButton"));
        TextView forgetBtn = (TextView) view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_forget_ImageButton"));
        Button loginBtn = (Button) view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_login_Button"));
        mAccountET = (EditText) view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_account_EditText"));
        mPasswordET = (EditText) view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_password_EditText"));
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        forgetBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // getArguments is null when the fragment was created without a Bundle.
        if (getArguments() != null) {
            isUnionLogin = getArguments().getBoolean("account_union_login");
        }
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name at runtime, so an if-chain is used instead of a switch on
        // constant ids.
        if (view.getId() == ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_back_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "ixraro_login", "back");
            if (isUnionLogin) {
                // The union dialog is switched in first and this one is then dismissed; without
                // union login, back only dismisses.
                fragmentHandleAble.switchDialog("LOGIN_UNION", null);
            }
            dismiss();
        } else if (view.getId() == ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_close_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "ixraro_login", "close");
            // Close ends the whole host Activity, not just this dialog.
            mActivity.finish();
        } else if (view.getId() == ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_forget_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "ixraro_login", "forget_password");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebUrls.retrievePwdUrl));
            // First checks that some app can open the URL, because startActivity throws
            // ActivityNotFoundException when no browser is installed.
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_uninstall_browser"), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == ResourceUtil.getViewId("mgp_sdk_2_0_login_ixraro_login_Button")) {
            MbiTracker.reportPageBtn(mActivity, "ixraro_login", "login");
            // The account is trimmed, so input of only spaces counts as empty; the password is
            // used exactly as typed, spaces included.
            String account = mAccountET.getText().toString().trim();
            String password = mPasswordET.getText().toString();
            // The account is checked before the password, so only one error toast appears at a
            // time.
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_login_account"), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_login_Password"), Toast.LENGTH_SHORT).show();
            } else {
                ixraroLogin(account, password);
            }
        }
    }

    private void ixraroLogin(String account, String password) {
        // The request starts first because its returned label is needed by the cancel listener of
        // the loading dialog below.
        final String label = LoginApi.getInstance().ixraroLogin(account, password, IpInfo.getIpAddress(mActivity),
                new LoginApi.Callback<IxraRoLogin>() {
                    @Override
                    public void onSuccess(IxraRoLogin ixraRoLogin) {
                        // getString needs the fragment to be attached; it resolves the success
                        // text passed to the host.
                        String loginSuccess = getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                        // 账号类型前缀同 DialogLogoHelper：TYPE:A 对应 "c"
                        fragmentHandleAble.handleLoginResult(true, loginSuccess, ixraRoLogin.getUid(),
                                ixraRoLogin.getToken(), "TYPE:A" + ixraRoLogin.getCn(), "c");
                    }

                    @Override
                    public void onFailed(String message) {
                        // On failure the message is logged, shown as a toast and passed to the
                        // host with null uid, token and account but the same "c" type.
                        AccountLogger.log(message);
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                        fragmentHandleAble.handleLoginResult(false, message, null, null, null, "c");
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog opened below.
                        fragmentHandleAble.dismissLoading();
                    }
                });
        // Loading is shown with no message; cancelling it aborts only the requests tagged with
        // this call's label.
        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                LoginApi.getInstance().cancelRequests(label);
            }
        });
    }
}
