/*
 * Opens a web page in a dialog. The URL goes into the fragment's arguments under "url", so a
 * dialog the system rebuilds still knows it. initData reads it back, loads it in the WebView with
 * a default WebViewClient and lets the close button dismiss the dialog.
 */
package com.dalvanix.raccoon_app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.dalvanix.common_sdk.base.BaseDialogFragment;
import com.dalvanix.common_sdk.base.BaseViewModel;
import com.dalvanix.raccoon_app.BR;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.databinding.DialogSubscribeExplainBinding;

/**
 * 抢先预约说明：在网页中显示首页数据给出的页面
 */
public class SubscribeExplainDialog extends BaseDialogFragment<DialogSubscribeExplainBinding, BaseViewModel> {

    private String url;

    /**
     * Empty constructor for recreation by the fragment manager, and the URL is then read from the
     * restored arguments.
     */
    public SubscribeExplainDialog() {
    }

    public SubscribeExplainDialog(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.dialog_subscribe_explain;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        url = requireArguments().getString("url");
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(url);
        binding.btnClose.setOnClickListener(v -> dismiss());
    }
}
