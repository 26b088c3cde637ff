/*
 * Signs the user in with a jingang account and password. checkET validates the input locally, then
 * jinGangLogin sends it with the device IP through LoginApi while a cancellable loading dialog is
 * shown. The request label links the two, so cancelling the dialog cancels the request. Results go
 * back through fragmentHandleAble with type ojg. When the page was opened with account_union_login
 * set, back and cancel return to the union login page, while the close button finishes the
 * activity.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.endpoints.WebUrls;
import account.request.LoginApi;
import app.account.core.IpInfo;
import app.account.core.AccountLogger;
import app.account.core.MbiTracker;
import app.account.core.ResourceUtil;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.bean.JinGangLogin;

import java.util.regex.Pattern;

public class JinGangLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private TextView mUserTv, mForgetTv;
    private ImageButton mBackBtn;
    private ImageButton mCloseBtn;
    private EditText mAccountET, mPasswordET;
    /**
     * Values last read by checkET. jinGangLogin sends these, so checkET must run before it.
     */
    private String mAccountStr, mPasswordStr;
    private Button mLoginBtn;
    private CheckBox mUserCB;
    /**
     * Set from the account_union_login argument; it decides whether back and cancel return to the
     * union login page.
     */
    private boolean isUnionLogin;
    /**
     * Inclusive length limits checked in checkET: accounts and passwords of 5 to 30 characters
     * pass.
     */
    private static final int ACC_MIN = 5;
    private static final int ACC_MAX = 30;
    private static final int PSWD_MIN = 5;
    private static final int PSWD_MAX = 30;

    /**
     * After the default cancel handling, returns to the union login page when the page was opened
     * from it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        checkUnionLogin();
    }

    /**
     * Dispatches by view id to the agreement link, back, close, forgot-password link or login
     * button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_login_jingang_user_treaty_TextView")) {
            // Opens the agreement page only if some app handles ACTION_VIEW for it; otherwise a
            // toast says no browser is installed. Any exception is logged rather than thrown.
            try {
                Uri uri = Uri.parse(WebUrls.USER_TREATY_URL);// 打开用户协议网页
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }else{
                    Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_uninstall_browser"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                AccountLogger.error(e);
            }
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_login_jingang_back_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity,"jg_login","back");
            // Goes back to the union login page if opened from it, then closes only this dialog,
            // whereas close below finishes the whole activity.
            checkUnionLogin();
            dismiss();
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_login_jingang_close_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity,"jg_login","close");
            mActivity.finish();
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_login_jingang_forget_TextView")) {
            MbiTracker.reportPageBtn(mActivity,"jg_login","forget_password");
            try {
                Uri uri = Uri.parse(WebUrls.FORGET_PASSWORD_URL);// 打开“密码找回”网页
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }else{
                    Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_uninstall_browser"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                AccountLogger.error(e);
            }
        } else if (v.getId() == ResourceUtil.getId("mgp_sdk_4_0_login_jingang_login_Button")) {
            MbiTracker.reportPageBtn(mActivity,"jg_login","login");
            // Sends the request only when every check in checkET passes.
            if (checkET()) {
                jinGangLogin();
            }
        }
    }

    // jingang 帐户登录
    private void jinGangLogin() {
        // The returned label identifies this request for cancelRequests.
        String ip = IpInfo.getIp(getActivity());
        final String label = LoginApi.getInstance().jingangLogin(mAccountStr, mPasswordStr, ip, new LoginApi.Callback<JinGangLogin>() {
            @Override
            public void onSuccess(JinGangLogin result) {
                String uid = result.getUid();
                String token = result.getToken();
                String jingangId = result.getCn();
                result.getOpenid();
                String msg = getString(ResourceUtil.getStringId("mgp_sdk_2_0_toast_login_success"));
                // The account passed on is the cn value prefixed with TYPE:J, so cn 12345 gives
                // TYPE:J12345.
                fragmentHandleAble.handleLoginResult(true, msg, uid, token, "TYPE:J" + jingangId, "ojg");
            }

            @Override
            public void onFailed(String msg) {
                // Shows the server message and reports failure with null credentials.
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                fragmentHandleAble.handleLoginResult(false, msg, null, null, null, "ojg");
            }

            @Override
            public void onFinish() {
                // Runs after either outcome to close the loading dialog.
                fragmentHandleAble.dismissLoading();
            }
        });
        // The loading dialog is shown after the request starts; cancelling it cancels the request
        // by its label.
        fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
            @Override
            public void onCancel() {
                //用户主动取消等待，取消网络请求
                LoginApi.getInstance().cancelRequests(label);
            }
        });
    }

    // 检查是否是联合登录调的当前页面，是就切换到联合登录页面
    private void checkUnionLogin() {
        if (isUnionLogin) {
            fragmentHandleAble.switchDialog("LOGIN_UNION", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_4_0_dialog_jingang_login"), container, false);
    }

    /**
     * IME next moves focus to the password field, and IME go validates and logs in like the
     * button. Returning false leaves the event unconsumed, so the editor's default handling still
     * runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                mPasswordET.requestFocus();
                break;
            case EditorInfo.IME_ACTION_GO:
                if (checkET()) {
                    jinGangLogin();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        mUserTv = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_login_jingang_user_treaty_TextView"));
        mBackBtn = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_login_jingang_back_ImageButton"));
        mCloseBtn = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_login_jingang_close_ImageButton"));
        mForgetTv = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_login_jingang_forget_TextView"));

        mAccountET = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_login_jingang_account_EditText"));
        mPasswordET = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_login_jingang_password_EditText"));

        mLoginBtn = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_login_jingang_login_Button"));

        mUserCB = root.findViewById(ResourceUtil.getId("mgp_sdk_4_0_login_jingang_user_treaty_cb"));

        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mForgetTv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mAccountET.setOnEditorActionListener(this);
        mPasswordET.setOnEditorActionListener(this);
        mUserTv.setOnClickListener(this);

        // Without arguments isUnionLogin stays false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isUnionLogin = arguments.getBoolean("account_union_login");
        }
    }

    // 校验 EditText 是否输入正确
    private boolean checkET() {
        // The account is trimmed but the password is taken as typed, so spaces in it count toward
        // its length.
        mAccountStr = mAccountET.getText().toString().trim();
        mPasswordStr = mPasswordET.getText().toString();
        if (TextUtils.isEmpty(mAccountStr)) {
            Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_4_0_jingang_user_srt_3"), Toast.LENGTH_SHORT).show();// 帐号输入为空
            return false;
        } else if (mAccountStr.length() < ACC_MIN || mAccountStr.length() > ACC_MAX || containsSpace(mAccountStr)) {
            Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_login_account"), Toast.LENGTH_SHORT).show();// 帐号格式错误
            return false;
        }
        // Password length must be 5 to 30 inclusive; there is no character rule.
        if (TextUtils.isEmpty(mPasswordStr) || mPasswordStr.length() < PSWD_MIN || mPasswordStr.length() > PSWD_MAX) {
            Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_login_Password"), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The agreement box must be checked. It is tested last, so format errors show first.
        if (!mUserCB.isChecked()) {
            Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_4_0_jingang_user_srt_2"), Toast.LENGTH_SHORT).show();// 勾选《用户协议》
            return false;
        }
        return true;
    }

    // 校验帐户是否包含空格
    private boolean containsSpace(String s) {
        // The pattern matches one or more characters, none of them an ASCII space, so tabs are not
        // counted. An empty string does not match and counts as containing a space, though checkET
        // rejects empty input before this.
        String style = "^[^ ]+$";
        return !Pattern.compile(style).matcher(s).matches();
    }
}
