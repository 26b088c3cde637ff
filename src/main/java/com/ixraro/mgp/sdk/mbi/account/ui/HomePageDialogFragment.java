/*
 * Phone-number entry dialog that starts the dynamic-code login. onViewCreated inflates the include
 * views and reads the arguments to decide two things: whether the bottom area is hidden and
 * whether cancelling ends the activity. A tap on the login button strips the spaces from the
 * number and validates it. A valid number is passed in a bundle to the "LOGIN_PHONE_DYNAMIC"
 * dialog. The back button dismisses, and other include clicks go to LoginIncludeView.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.account.core.AccountUtil;
import app.account.core.MbiTracker;
import app.account.core.ResourceUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;

/**
 * 主页登录界面
 */
public class HomePageDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private EditText mPhoneCodeEt;
    private Button mLoginBtn;
    private View bottomView;

    /**
     * Both flags stay false when the fragment has no arguments. In that case the bottom area stays
     * visible and cancelling leaves the activity open.
     */
    private boolean isHiddenBottomView = false;
    private boolean isFinishActivity = false;
    private Bundle arguments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_4_0_dialog_homepage_login"), container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoginIncludeView.getInstance().initTitleIncludeView(view, this);
        LoginIncludeView.getInstance().initBottomIncludeView(view, this);
        LoginIncludeView.getInstance().setBackTitle(ResourceUtil.getStringId("mgp_acc_title_btn_login"));
        mPhoneCodeEt = view
                .findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_homepage_login_phonecode_account_EditText"));
        mLoginBtn = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_homepage_login_Button"));
        bottomView = view.findViewById(ResourceUtil.getViewId("mgp_sdk_4_0_homepage_login_bottom"));
        mLoginBtn.setOnClickListener(this);
        // Attaches the tracker's phone-number formatting to the input field.
        MbiTracker.addPhoneNumberFormat(mPhoneCodeEt, 13);
        arguments = getArguments();
        if (arguments != null) {
            isHiddenBottomView = LoginIncludeView.getInstance()
                    .setOtherLoginIconState(arguments);
            // This is true unless homepage_view_type is exactly "SWITCH_ACCOUNT". For example,
            // with no key it is true, and with "SWITCH_ACCOUNT" it is false.
            isFinishActivity = arguments.containsKey("homepage_view_type") && arguments.getString("homepage_view_type").equals("SWITCH_ACCOUNT") ? false : true;
            if (isFinishActivity) {
                // When cancelling will end the activity, the back button is hidden.
                LoginIncludeView.getInstance().setBackBtnHidden();
            }
        }
        if (isHiddenBottomView) {
            bottomView.setVisibility(View.GONE);
            // With the bottom area gone, the input is moved down to a top margin of 137 pixels;
            // margins in LayoutParams are pixel values.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mPhoneCodeEt.getLayoutParams();
            linearLayoutParams.topMargin = 137;
            mPhoneCodeEt.setLayoutParams(linearLayoutParams);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling ends the host activity only in the non-switch-account case.
        if (isFinishActivity) {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_homepage_login_Button")) {
            MbiTracker.reportPageBtn(mActivity, "login", "login");
            // Inner spaces are removed as well as outer whitespace, so "123 4567" becomes
            // "1234567" before validation and before it is passed on.
            String phoneCodeStr = mPhoneCodeEt.getText().toString().trim().replace(" ", "");
            if (checkET(phoneCodeStr)) {
                Bundle bundle = new Bundle();
                bundle.putString("phone_code", phoneCodeStr);
                // The cleaned number reaches the next dialog under the key "phone_code".
                fragmentHandleAble.switchDialog("LOGIN_PHONE_DYNAMIC", bundle);
            }
        } else if (v.getId() == ResourceUtil.getViewId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            MbiTracker.reportPageBtn(mActivity, "login", "back");
            dismiss();
        } else {
            // Any other click, such as one from the include views, is handled by LoginIncludeView
            // with false as its last argument.
            LoginIncludeView.setIncludeViewOnClick(mActivity, v, "login", fragmentHandleAble, false);
        }
    }

    private boolean checkET(String accountName) {
        // An empty value or one that AccountUtil.isPhoneNumber rejects shows an error toast and
        // returns false, so no dialog switch happens.
        if (TextUtils.isEmpty(accountName) || !AccountUtil.isPhoneNumber(accountName)) {
            Toast.makeText(mActivity, ResourceUtil.getStringId("mgp_sdk_2_0_error_register_phone_num"), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }
}
