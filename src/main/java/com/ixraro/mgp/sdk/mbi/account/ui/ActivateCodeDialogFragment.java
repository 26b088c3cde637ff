/*
 * Collects an activation code, sends it with the uid from the arguments to
 * LoginApi.activateCodeVerify, and on a positive answer reports a successful login to the host
 * through fragmentHandleAble.handleLoginResult. A loading dialog shown through the host covers the
 * request: cancelling it aborts the request by the label the API returned, and onFinish hides it.
 * The on-screen back button only dismisses this dialog, while the close button and cancelling the
 * dialog finish the host activity. A text link opens a help page in a browser, with a URL built
 * from appKey and token.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.endpoints.WebUrls;
import app.login.DialogLogoHelper;
import account.request.LoginApi;
import app.account.core.AccountLogger;
import app.account.core.ResourceUtil;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.interfaces.NoDoubleClickListener;

import android.app.Activity;
import android.content.DialogInterface;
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

/**
 *
 * 激活码验证
 */
public class ActivateCodeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private ImageButton mBackBtn;
    private ImageButton mCloseBtn;
    private EditText mActivateCodeET;
    private Button mCommitBtn;
    private TextView mNotCodeTv;

    /**
     * Trimmed code text, filled by checkET; the request reads this field, so checkET must run
     * before the call that uses it.
     */
    private String mActivateCodeStr;

    /**
     * Submit guard. At 0 the commit button sends a request. onSuccess sets it to 1 with either
     * result, and later clicks then return at once. onFailed sets it back to 0 so the user can try
     * again.
     */
    private int requstCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutRes("mgp_sdk_2_0_dialog_activate_code"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBackBtn = (ImageButton) view.findViewById(ResourceUtil.getIdRes("mgp_sdk_2_0_activate_code_back_ImageButton"));
        mCloseBtn = (ImageButton) view.findViewById(ResourceUtil.getIdRes("mgp_sdk_2_0_activate_code_close_ImageButton"));
        mActivateCodeET = (EditText) view.findViewById(ResourceUtil.getIdRes("mgp_sdk_2_0_activate_code_EditText"));
        mCommitBtn = (Button) view.findViewById(ResourceUtil.getIdRes("mgp_sdk_2_0_activate_code_commit_Button"));
        mNotCodeTv = (TextView) view.findViewById(ResourceUtil.getIdRes("mgp_sdk_2_0_activate_code_notcode_TextView"));

        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mCommitBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AccountLogger.log("activatecode","activatecode1 "+requstCount);
                if(requstCount!=0){
                    return;
                }
                AccountLogger.log("activatecode","activatecode2 "+requstCount);
                // The arguments bundle is expected to carry uid, token and account; the same
                // values are passed on to the host when the check succeeds.
                final String uid = getArguments().getString("uid");
                final String token = getArguments().getString("token");
                final String account = getArguments().getString("account");
                // checkET validates the entry and also stores the trimmed code, so it runs before
                // activateCodeVerify reads mActivateCodeStr; an empty or blank entry shows a toast
                // and sends nothing.
                if (checkET()) {//验证激活码
                    // The returned label identifies this request, so the loading dialog's cancel
                    // listener can abort exactly this call.
                    final String label = LoginApi.getInstance().activateCodeVerify(uid, mActivateCodeStr, new LoginApi.Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean isSuccess) {
                            AccountLogger.log("activatecode","activatecode3 "+requstCount);
                            requstCount=1;
                            if (isSuccess) {//激活码校验成功
                                String msg = (getString(ResourceUtil.getStringRes("mgp_sdk_2_0_activate_code_str_4")));
                                // On success the host gets the message, the login details from the
                                // arguments and the account's type code from DialogLogoHelper, and
                                // completes the login from there.
                                fragmentHandleAble.handleLoginResult(true, msg, uid, token, account, DialogLogoHelper.getInstance().getTypeCode(account));
                            } else {//验证失败
                                 // A false result is shown as a generic server error; requstCount
                                 // is already 1 here, so the commit button stays blocked.
                                 Toast.makeText(mActivity, ResourceUtil.getStringRes("mgp_sdk_2_0_error_common_server"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed(String msg) {//验证失败
                            requstCount = 0;
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinish() {
                            fragmentHandleAble.dismissLoading();
                        }
                    });
                    // Cancelling the loading dialog cancels the request by its label; hiding the
                    // dialog is left to onFinish.
                    fragmentHandleAble.showLoading(null, new LoadingDialogFragment.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            LoginApi.getInstance().cancelRequests(label);
                        }
                    });
                }
            }
        });
        mNotCodeTv.setOnClickListener(this);
    }

    /**
     * 验证激活码是否为空
     */
    private boolean checkET() {
        // Example: an entry of "  AB12 " is stored as "AB12" and passes; an entry of "   " trims
        // to "" and fails.
        mActivateCodeStr = mActivateCodeET.getText().toString().trim();
        if (TextUtils.isEmpty(mActivateCodeStr)) {
            Toast.makeText(mActivity, ResourceUtil.getStringRes("mgp_sdk_2_0_error_activate_code"), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog, for example with the back key, ends the whole host activity
        // instead of returning to an earlier dialog.
        fragmentHandleAble.finishActivity();
    }

    @Override
    public void onClick(View v) {
        String uid = getArguments().getString("uid");
        String token = getArguments().getString("token");
        String account = getArguments().getString("account");
        String appKey = getArguments().getString("appKey");

        int id = v.getId();
        if (id == ResourceUtil.getIdRes("mgp_sdk_2_0_activate_code_back_ImageButton")) {
            // The on-screen back button only dismisses this dialog, unlike the close button and
            // cancel, which finish the activity.
            dismiss();
        } else if (id == ResourceUtil.getIdRes("mgp_sdk_2_0_activate_code_close_ImageButton")) {
            fragmentHandleAble.finishActivity();
        } else if (id == ResourceUtil.getIdRes("mgp_sdk_2_0_activate_code_notcode_TextView")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The URL is the help base URL, then appKey, then token, joined by slashes; a null
                // appKey or token ends up as the text "null" in the path.
                Uri content_url = Uri.parse(WebUrls.sdkBbsUrl + "/" + appKey + "/" + token);
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
                // startActivity throws ActivityNotFoundException when no app can handle the VIEW
                // intent; the exception is logged and the dialog stays open.
                AccountLogger.logError(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
