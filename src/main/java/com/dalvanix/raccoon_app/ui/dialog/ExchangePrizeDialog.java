/*
 * Shows one prize and its redemption code in a dialog. The CovertBean is put into the arguments as
 * a Serializable under "covertBean", and initData reads it back. Both of its values are formatted
 * into their string resources, and confirm dismisses the dialog.
 */
package com.dalvanix.raccoon_app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalvanix.common_sdk.base.BaseDialogFragment;
import com.dalvanix.common_sdk.base.BaseViewModel;
import com.dalvanix.raccoon_app.BR;
import com.dalvanix.raccoon_app.R;
import com.dalvanix.raccoon_app.bean.CovertBean;
import com.dalvanix.raccoon_app.databinding.DialogExchangePrizeBinding;

/**
 * 兑换奖品：奖品名称和兑换码
 */
public class ExchangePrizeDialog extends BaseDialogFragment<DialogExchangePrizeBinding, BaseViewModel> {

    private CovertBean covertBean;

    /**
     * Used by the fragment manager when it recreates the dialog, for example on rotation, and the
     * bean then comes from the saved arguments.
     */
    public ExchangePrizeDialog() {
    }

    public ExchangePrizeDialog(CovertBean covertBean) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("covertBean", covertBean);
        setArguments(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.dialog_exchange_prize;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The bean is read back from the arguments, not kept from the constructor, so a recreated
        // dialog shows the same prize. MainActivityTest's recreated() checks this for the code
        // text.
        covertBean = (CovertBean) requireArguments().getSerializable("covertBean");
        binding.txvItemName.setText(getString(R.string.text_prize_item, covertBean.getItemName()));
        binding.txvCode.setText(getString(R.string.text_prize_code, covertBean.getCode()));
        binding.btnConfirm.setOnClickListener(v -> dismiss());
    }
}
