/*
 * Shows a non-cancelable loading dialog with an animated image and a message, as a plain Dialog
 * rather than a fragment. The constructor applies the base style and inflates the layout, then
 * binds the image and text views, installs the animation drawable as the image background and
 * reads the default message. show starts the animation only after the window is shown. The custom
 * OnCancelListener fires only through cancel(), not through dismiss().
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;

public class LoadingDialogFragment extends Dialog {


    public TextView mLoadingTv;
    public ImageView mLoadingImg;
    public String defaultMessage;
    /**
     * 动画
     */
    public AnimationDrawable mAnim;
    /**
     * Separate from Dialog's own cancel listener; set through the overload below, which takes this
     * class's interface type.
     */
    public OnCancelListener onCancelListener;

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public LoadingDialogFragment(Context context) {
        super(context, ResourcesUtil.getStyle(context, "mgp_sdk_auth_dialog_base_style"));

        setCancelable(false);
        this.initView(context);
    }

    /**
     * 初始化组件
     */
    private void initView(Context context) {

        this.setContentView(ResourcesUtil.getLayout("mgp_sdk_auth_dialog_loading_dialog"));
        // 加载动画
        mLoadingImg = (ImageView) this.findViewById(ResourcesUtil.getId("mgp_sdk_auth_dialog_loading_dialog_ImageView"));
        // 文字
        mLoadingTv = (TextView) this.findViewById(ResourcesUtil.getId("mgp_sdk_auth_dialog_loading_dialog_TextView"));
        mLoadingImg.setBackgroundResource(ResourcesUtil.getDrawable("mgp_sdk_auth_dialog_loading_anim"));
        // The drawable resource must be an animation list, otherwise this cast throws.
        mAnim = (AnimationDrawable) mLoadingImg.getBackground();
        defaultMessage = getContext().getString(ResourcesUtil.getString("mgp_sdk_auth_loading"));
    }

    /**
     * Overloads Dialog.setTitle for String arguments and sets the message text, not the window
     * title; null or empty falls back to the default loading message.
     */
    public void setTitle(String message) {
        mLoadingTv.setText(TextUtils.isEmpty(message) ? defaultMessage : message);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        mAnim.start();
    }

    @Override
    public void cancel() {
        // Because the dialog is not cancelable, back presses do not reach here, so callers must
        // invoke cancel() for the listener to run.
        super.cancel();
        if (onCancelListener != null)
            onCancelListener.onCancel();
    }

    /**
     * 取消监听器
     */
    public interface OnCancelListener {
        /**
         * 调用者可以通过该方法获取Dialog被调用的取消方法
         */
        void onCancel();
    }

}
