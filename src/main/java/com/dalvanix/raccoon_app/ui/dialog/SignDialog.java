/*
 * Shows the result of a sign-in in a dialog. The three values travel in the arguments so that a
 * recreated dialog keeps them. initData picks the title from isCover: a prize title naming
 * itemName when it is true, a plain success title when it is false. The tip text is shown exactly
 * as passed.
 */
package com.dalvanix.raccoon_app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalvanix.common_sdk.base.BaseDialogFragment;
import com.dalvanix.common_sdk.base.BaseViewModel;
import com.dalvanix.raccoon_app.BR;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.databinding.DialogSignBinding;

/**
 * 签到结果：已可兑换时标题为获得的奖品，提示为服务器给出的文字
 */
public class SignDialog extends BaseDialogFragment<DialogSignBinding, BaseViewModel> {

    private boolean isCover;
    private String covertTips;
    private String itemName;

    /**
     * Needed by the fragment manager on recreation, and all three values then come from the
     * restored arguments.
     */
    public SignDialog() {
    }

    public SignDialog(boolean isCover, String covertTips, String itemName) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isCover", isCover);
        arguments.putString("covertTips", covertTips);
        arguments.putString("itemName", itemName);
        setArguments(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.dialog_sign;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        isCover = requireArguments().getBoolean("isCover");
        covertTips = requireArguments().getString("covertTips");
        itemName = requireArguments().getString("itemName");
        // For example, isCover true with itemName "十连抽" formats text_sign_prize around that name,
        // and MainActivityTest expects "恭喜获得十连抽". When isCover is false, itemName is not used.
        binding.txvTitle.setText(isCover ? getString(R.string.text_sign_prize, itemName) : getString(R.string.text_sign_success));
        // A null covertTips leaves the tip view empty.
        binding.txvTips.setText(covertTips);
        binding.btnConfirm.setOnClickListener(v -> dismiss());
    }
}
