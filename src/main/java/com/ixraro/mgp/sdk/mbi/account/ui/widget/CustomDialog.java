/*
 * Shows a two-button confirmation dialog whose title, HTML message and button labels are stored by
 * setters and applied only when the dialog is created. onCreate inflates the layout, finds the
 * views, copies each stored text that is not null into them, and wires each button to forward
 * clicks to its registered listener. The setters only store values, so they take effect only if
 * called before the dialog is first shown; after that, only updataMessage pushes a changed message
 * into its view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import app.account.core.ResourceUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    private Button no, yes;

    private TextView message;

    private TextView title;

    private String messageStr, titleStr, yesStr, noStr;

    private onYesOnclickListener yesOnclickListener;

    private onNoOnclickListener noOnclickListener;

    public CustomDialog(Context context) {
        // The dialog theme is resolved by name at runtime through ResourceUtil, using the passed
        // context.
        super(context, ResourceUtil.getStyleId(context, "mgp_sdk_3_0_custom_dialog"));
    }

    /**
     * A text left null keeps whatever the layout defines. The view fields must already be set by
     * initView, or this throws.
     */
    private void initData() {
        if (titleStr != null) {
            title.setText(titleStr);
        }
        if (messageStr != null) {
            // The message is parsed as HTML, so tags in it show as styled text rather than raw
            // markup.
            message.setText(Html.fromHtml(messageStr));
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }

        if (noStr != null) {
            no.setText(noStr);
        }
    }

    /**
     * 初始化按钮事件
     */
    private void initEvent() {
        // The listener field is read at click time, so a listener set after onCreate still works.
        // With a null listener the click does nothing, and this code never dismisses the dialog
        // itself.
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        yes = (Button) findViewById(ResourceUtil.getId("yes"));
        no = (Button) findViewById(ResourceUtil.getId("no"));
        title = (TextView) findViewById(ResourceUtil.getId("title"));
        message = (TextView) findViewById(ResourceUtil.getId("message"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initData and initEvent run, because both dereference the
        // fields initView fills.
        setContentView(ResourceUtil.getLayoutId("mgp_sdk_3_0_custom_dialog"));
        // Taps outside the dialog no longer close it, so a button or the back key must end it.
        setCanceledOnTouchOutside(false);
        // 初始化界面控件
        initView();
        // 初始化界面数据
        initData();
        // 初始化界面控件的事件
        initEvent();
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * A null label keeps the previous or layout label, but the listener is always replaced, even
     * with null.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * This uses the message view, which exists only after onCreate; calling it earlier throws.
     */
    public void updataMessage() {
        if (messageStr != null) {
            message.setText(Html.fromHtml(messageStr));
        }
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }
}
