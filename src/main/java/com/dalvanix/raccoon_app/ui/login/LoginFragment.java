/*
 * Shows a login dialog bound to LoginViewModel through data binding. initData reads the "from"
 * argument, wires the close button, and turns two ranges of the protocol text into links that open
 * ProtocolActivity with type 1 or 2. initViewObservable ties the code button's enabled state to
 * the view model. On each login result it posts the from value on RxBus under code 100001, then
 * dismisses the dialog on success.
 */
package com.dalvanix.raccoon_app.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.dalvanix.common_sdk.base.BaseDialogFragment;
import com.dalvanix.common_sdk.bus.RxBus;
import com.dalvanix.raccoon_app.BR;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.databinding.FragmentLoginBinding;
import com.dalvanix.raccoon_app.ui.protocol.ProtocolActivity;

public class LoginFragment extends BaseDialogFragment<FragmentLoginBinding, LoginViewModel> {

    private int from;

    /**
     * The no-arg constructor lets the system recreate the fragment; from then survives in the
     * arguments bundle, not the field.
     */
    public LoginFragment() {
    }

    /**
     * Putting from in the arguments keeps it across recreation; initData reads it back into the
     * field.
     */
    public LoginFragment(int from) {
        Bundle arguments = new Bundle();
        arguments.putInt("from", from);
        setArguments(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_login;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initDialogUI() {
        super.initDialogUI();
    }

    @Override
    public void initData() {
        // requireArguments() throws if no arguments were set, for example when the no-arg
        // constructor is used directly.
        from = requireArguments().getInt("from");
        binding.imvClose.setOnClickListener(v -> {
            dismiss();
        });
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(getString(R.string.text_protocol));
        // 用户协议
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtils.e("用户协议");
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };
        // 隐私协议
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LogUtils.e("隐私协议");
                Intent intent = new Intent(getActivity(), ProtocolActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        };
        // Offsets are character indexes into text_protocol: 12 to 16 marks characters 12 to 15 as
        // the user agreement link, and 17 to 21 marks characters 17 to 20 as the privacy link.
        // Rewording the string means updating these numbers, and a string shorter than 21
        // characters makes setSpan throw.
        spannableString.setSpan(userAgreementSpan, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyPolicySpan, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps to reach the ClickableSpan onClick methods; the
        // transparent highlight hides the press color.
        binding.txvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        binding.txvProtocol.setHighlightColor(Color.TRANSPARENT);
        binding.txvProtocol.setText(spannableString);

    }

    @Override
    public void initViewObservable() {
        //这里示例了LiveData关联ViewModel中的数据的使用，详见LoginViewModel
        viewModel.getCodeButtonEnable.observe(this, enable -> {
            binding.btnGetCode.setEnabled(enable);
        });
        viewModel.loginSuccess.observe(this, success -> {
            // Posted on every result, true or false, so subscribers to code 100001 get from even
            // when login fails; only success closes the dialog.
            RxBus.getDefault().post(100001, from);
            if (success) {
                dismiss();
            }
        });
    }
}
