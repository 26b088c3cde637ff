/*
 * Base for account dialogs: onAttach records the host Activity and keeps it as FragmentHandleAble
 * when it implements that interface. onAttach runs before onCreate, so mActivity is already set
 * when onCreate makes the dialog non-cancelable and resolves its no-title style by name.
 */
package com.ixraro.mgp.sdk.mbi.account.base.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.account.core.ResourceUtil;

import com.ixraro.mgp.sdk.mbi.account.ui.FragmentHandleAble;

/**
 * 账号 SDK 对话框的基类：不可取消、无标题，宿主 Activity 实现 FragmentHandleAble
 */
public class BaseDialogFragment extends DialogFragment {
    public Activity mActivity;
    /**
     * Stays null when the host does not implement FragmentHandleAble.
     */
    public FragmentHandleAble fragmentHandleAble;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(mActivity, "mgp_sdk_2_0_dialog_base_style"));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        if (activity instanceof FragmentHandleAble) {
            fragmentHandleAble = (FragmentHandleAble) activity;
        }
    }
}
