/*
 * Static pass-through for page button statistics; module and label go to MbiTracker unchanged.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.content.Context;

import app.account.core.MbiTracker;

public class Utils {

    /**
     * 页面按钮统计，经 MbiTracker 上报
     */
    public static void pageBtn(Context context, String module, String label) {
        MbiTracker.reportPageBtn(context, module, label);
    }
}
