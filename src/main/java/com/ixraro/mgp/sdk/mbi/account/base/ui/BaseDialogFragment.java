package com.ixraro.mgp.sdk.mbi.account.base.ui;

import androidx.fragment.app.DialogFragment;

/**
 * 账号 SDK 对话框的基类
 */
public class BaseDialogFragment extends DialogFragment {
}
