/*
 * Click handler for the login button. It blocks login with a toast until the privacy box is
 * checked. It then shows a progress dialog and asks the channel that matches the fragment's
 * channelId for a login token, passing along the fragment's fromType.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.drarano.allnetlogin.R;
import com.drarano.allnetlogin.sdk.auth.AllNetAuthClient;
import com.drarano.allnetlogin.sdk.auth.ChannelType;
import com.drarano.allnetlogin.sdk.auth.CmAllChannel;

class LoginClickListener implements View.OnClickListener {
    final LoginAuthFragment fragment;
    final LoginContainerView container;

    LoginClickListener(LoginAuthFragment fragment, LoginContainerView container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // 1. 校验隐私协议勾选
        if (!container.isPrivacyChecked()) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.mn_auth_privacy_check_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // 2. 创建进度条对话框
        fragment.dialog = new android.app.Dialog(fragment.getContext(), R.style.AuthProgressDialog);
        android.widget.ProgressBar progressBar = new android.widget.ProgressBar(fragment.getContext(), null, 0, R.style.AuthProgressBar);
        // The bare progress bar becomes the whole dialog content, with no title or text.
        fragment.dialog.getWindow().setContentView(progressBar);
        fragment.dialog.show();
        // Only the two listed channel ids request a token. For any other channelId the progress
        // dialog is shown and never started on a request.
        if (fragment.channelId == ChannelType.CHANNEL_BJ_CM.channelId) {
            AllNetAuthClient.getInstance().getLoginTokenForOperator(fragment.getContext(), fragment.fromType);
        } else if (fragment.channelId == ChannelType.CHANNEL_CM_ALL.channelId) {
            CmAllChannel.getInstance2().getLoginTokenForOperator(fragment.getContext(), fragment.fromType);
        }
    }
}
