/*
 * Single-button notice dialog for the banned play period. setMessage stores the start and end
 * times, and setYesOnclickListener stores the button text and handler. Call both before the dialog
 * is first shown, because onCreate builds the content from them: a fixed title, a message
 * formatted with the first two characters of each time, and the no button hidden.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.onYesOnclickListener;
import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;

/**
 * 宵禁提示框：提示禁止游戏的时段，只有一个确定按钮（沿用 mgp_sdk_3_0_custom_dialog 布局，隐藏取消按钮）
 */
public class CustomDialog extends Dialog {

    private String startTime, endTime, yesStr;
    private onYesOnclickListener yesOnclickListener;

    public CustomDialog(Context context) {
        // The style is looked up by name from resources.
        super(context, ResourcesUtil.getStyle(context, "mgp_sdk_auth_dialog_base_style"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout("mgp_sdk_3_0_custom_dialog"));
        // Taps outside do not close the dialog; cancelable is left at its default, so the back key
        // still can.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(ResourcesUtil.getId("title"))).setText("健康游戏提示");
        ((TextView) findViewById(ResourcesUtil.getId("message"))).setText(getContext().getString(
                ResourcesUtil.getString("mgp_sdk_auth_tourist_under_tip03"), startTime.substring(0, 2), endTime.substring(0, 2)));
        findViewById(ResourcesUtil.getId("no")).setVisibility(View.GONE);
        Button yes = (Button) findViewById(ResourcesUtil.getId("yes"));
        // Without custom text, the label from the layout is kept.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after showing still takes effect;
                // the dialog itself is not dismissed here.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
    }

    /**
     * 禁止时段的开始与结束时间
     */
    public void setMessage(String start, String end) {
        // Both must be non-null and at least two characters long, because only the first two
        // characters of each are shown: "22:00:00" appears as 22.
        this.startTime = start;
        this.endTime = end;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener listener) {
        this.yesStr = str;
        this.yesOnclickListener = listener;
    }
}
