/*
 * Shows a loading dialog made of a frame animation and a caption. onViewCreated finds both views
 * and starts the animation, and onResume then fills the caption, so setTitle must be called before
 * the dialog resumes for a custom title to appear. An empty or unset title falls back to the
 * localized loading string. Cancelling the dialog stops the animation if it is running, then
 * notifies the optional OnCancelListener.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import app.account.core.ResourceUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;

public class LoadingDialogFragment extends BaseDialogFragment {
    private ImageView mLoadingImg;
    private TextView mLoadingTv;
    private String mTitle;
    /**
     * Null until onViewCreated takes it from the image background, which is why onCancel checks it
     * before stopping.
     */
    private AnimationDrawable mAnim;

    /**
     * Optional; when it is null, cancelling only stops the animation.
     */
    private OnCancelListener onCancelListener;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(null != mAnim && mAnim.isRunning()) {
            mAnim.stop();
        }
        if (null != onCancelListener) {
            onCancelListener.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(ResourceUtil.getLayoutId("mgp_sdk_2_0_dialog_loading_dialog"), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String loading = getString(ResourceUtil.getStringId("mgp_acc_loading"));
        // TextUtils.isEmpty treats both null and "" as empty, so a title that was never set shows
        // the loading string.
        mLoadingTv.setText(TextUtils.isEmpty(mTitle) ? loading : mTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mLoadingImg = view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_dialog_loading_dialog_ImageView"));
        mLoadingTv = view.findViewById(ResourceUtil.getViewId("mgp_sdk_2_0_dialog_loading_dialog_TextView"));
        // The next line casts this background, so the resource must be an AnimationDrawable or a
        // ClassCastException is thrown.
        mLoadingImg.setBackgroundResource(ResourceUtil.getDrawableId("mgp_sdk_2_0_dialog_loading_anim"));
        mAnim = (AnimationDrawable)mLoadingImg.getBackground();


        mAnim.start();

    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setTitle(String title){
        mTitle = title;
    }
    /**
     * Takes no arguments and is invoked from onCancel after the animation has been stopped.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
