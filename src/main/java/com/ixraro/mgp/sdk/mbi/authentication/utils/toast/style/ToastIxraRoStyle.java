/*
 * Fixed toast placement: bottom centre, raised by 120 dp.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils.toast.style;

import android.content.Context;
import android.view.Gravity;

/**
 * 实名认证SDK的吐司样式：屏幕中部偏下
 */
public class ToastIxraRoStyle {

    public final int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    public final int yOffset;

    public ToastIxraRoStyle(Context context) {
        // Converts dp to px with truncation: density 3 gives 360 px.
        yOffset = (int) (context.getResources().getDisplayMetrics().density * 120);
    }
}
