/*
 * Builds the login page's view tree. First it attaches the optional app-supplied content view from
 * the UI config. On top of that it adds a LoginContainerView, whose button, number and privacy
 * styles come from the config and whose texts come from the fragment arguments. In dialog mode the
 * root layout takes the configured window size in dp; otherwise it fills its parent. On destroy it
 * detaches the shared content view, empties the layout and dismisses any dialog held in the dialog
 * field.
 */
package com.drarano.allnetlogin.sdk.activity;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;
import com.drarano.allnetlogin.sdk.util.DisplayUtil;

public class LoginAuthFragment extends Fragment {
    private FrameLayout contentLayout;
    int fromType;
    int channelId;
    Dialog dialog;
    private AuthUiConfig uiConfig;
    private String numberText;
    private String privacyText;
    private String defaultPrivacyUrl;

    /**
     * Uses the same fallback as LoginAuthActivity, so both read identical defaults when no config
     * was set.
     */
    private void loadUiConfig() {
        uiConfig = AuthManager.getAuthUiConfig();
        if (uiConfig == null) {
            uiConfig = new AuthUiConfig.UiConfigBuilder().build();
        }
    }

    /**
     * The content view is one instance held by the config and reused each time the page opens. It
     * is removed from any current parent first, because addView throws IllegalStateException for a
     * view that already has a parent.
     */
    private void attachContentView(ViewGroup parent) {
        View contentView = uiConfig.getContentView();
        if (contentView == null) {
            return;
        }
        ViewParent oldParent = contentView.getParent();
        if (oldParent != null && oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(contentView);
        }
        parent.removeView(contentView);
        parent.addView(contentView);
    }

    /**
     * Styles are built from the config, then their text and URL fields are overwritten with the
     * values passed for this launch. The container is added after the content view, so it is drawn
     * above it.
     */
    private void addPrivacyView(ViewGroup parent, String numberText, String privacyText, String defaultPrivacyUrl) {
        LoginButton.LoginButtonStyle style = LoginButton.LoginButtonStyle.from(uiConfig);
        NumberView.NumberStyle numberStyle = NumberView.NumberStyle.from(uiConfig);
        numberStyle.text = numberText;
        PrivacyView.PrivacyStyle privacyStyle = PrivacyView.PrivacyStyle.fromConfig(uiConfig);
        privacyStyle.privacyText = privacyText;
        privacyStyle.privacyUrl = defaultPrivacyUrl;
        LoginContainerView containerView = new LoginContainerView(getContext(), style, numberStyle, privacyStyle);
        // The listener gets both this fragment and the container.
        containerView.setLoginClickListener(new LoginClickListener(this, containerView));
        parent.addView(containerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadUiConfig();
        Bundle bundle = getArguments();
        fromType = bundle.getInt("from");
        channelId = bundle.getInt("channel_id");
        numberText = bundle.getString("numberText");
        privacyText = bundle.getString("privacyText");
        defaultPrivacyUrl = bundle.getString("defaultPrivacyUrl");
        contentLayout = new FrameLayout(getContext());
        attachContentView(contentLayout);
        addPrivacyView(contentLayout, numberText, privacyText, defaultPrivacyUrl);
        // Same dialog-mode test as LoginAuthActivity.isDialogMode; the dp sizes become the root
        // layout's pixel size.
        if (uiConfig.getWindowWidth() > 0 && uiConfig.getWindowHeight() > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    DisplayUtil.dpToPx(getContext(), uiConfig.getWindowWidth()), DisplayUtil.dpToPx(getContext(), uiConfig.getWindowHeight()));
            contentLayout.setLayoutParams(params);
        } else {
            contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return contentLayout;
    }

    @Override
    public void onDestroy() {
        // The shared content view is removed explicitly so it carries no parent into the next
        // page.
        if (uiConfig != null && uiConfig.getContentView() != null && contentLayout != null) {
            contentLayout.removeView(uiConfig.getContentView());
        }
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
