/*
 * Base for the authentication dialogs, holding the host activity and, when that activity
 * implements FragmentHandleAble, the callback that subclasses use to finish, switch user or change
 * dialogs. onAttach runs before onCreate, so mActivity is set when onCreate initialises
 * ResourcesUtil and applies the non-cancelable, untitled base style.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.floatview.utils.CYLog;
import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;

public class BaseDialogFragment extends DialogFragment {
    public Activity mActivity;
    /**
     * Remains null if the host activity does not implement FragmentHandleAble.
     */
    public FragmentHandleAble fragmentHandleAble;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourcesUtil.init(mActivity);
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, ResourcesUtil.getStyle(mActivity, "mgp_sdk_auth_dialog_base_style"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mActivity == null) {
            // Falls back to getActivity when onAttach(Activity) did not set the field.
            mActivity = getActivity();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        CYLog.dd("BaseDialogFragment onDestroyView()---->>");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        CYLog.dd("BaseDialogFragment onDestroy()");
        super.onDestroy();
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
