package com.ixraro.mgp.sdk.mbi.account.ui;

import app.account.core.ResourceUtil;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 登录成功后的提示：欢迎回来，账号（去掉 "TYPE:x" 前缀）
 */
public class LoginToast {

    public static void showLoginToast(Activity activity, String account) {
        View view = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_login_toast"), null);
        TextView accountTv = (TextView) view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_dialog_login_toast_account_TextView"));
        // Drops the six-character "TYPE:x" prefix, so "TYPE:1abc" shows "abc". A null account, or
        // one of six or fewer characters, is shown unchanged.
        accountTv.setText(account != null && account.length() > 6 ? account.substring(6) : account);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
