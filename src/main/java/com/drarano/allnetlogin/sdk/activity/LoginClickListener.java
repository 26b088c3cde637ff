package com.drarano.allnetlogin.sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AllNetAuthClient;
import com.drarano.allnetlogin.sdk.auth.ChannelType;
import com.drarano.allnetlogin.sdk.auth.CmAllChannel;

/**
 * Click handler for the login button. Nothing happens beyond a toast until the privacy box is
 * ticked.
 */
class LoginClickListener implements View.OnClickListener {
    final AuthActivity2 activity;
    final LoginContainerView container;

    LoginClickListener(AuthActivity2 activity, LoginContainerView container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // 1. 校验隐私协议勾选
        if (!container.isPrivacyChecked()) {
            Toast.makeText(activity.getContext(), activity.getString(R.string.mn_auth_privacy_check_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // 2. 创建进度条对话框
        activity.dialog = new android.app.Dialog(activity.getContext(), R.style.AuthProgressDialog);
        android.widget.ProgressBar progressBar = new android.widget.ProgressBar(activity.getContext(), null, 0, R.style.AuthProgressBar);
        activity.dialog.getWindow().setContentView(progressBar);
        activity.dialog.show();
        // Only the two listed channel ids request a token. For any other channelId the progress
        // dialog is shown and never started on a request.
        if (activity.channelId == ChannelType.CHANNEL_BJ_CM.channelId) {
            AllNetAuthClient.getInstance().getLoginTokenForOperator(activity.getContext(), activity.fromType);
        } else if (activity.channelId == ChannelType.CHANNEL_CM_ALL.channelId) {
            CmAllChannel.getInstance2().getLoginTokenForOperator(activity.getContext(), activity.fromType);
        }
    }
}
