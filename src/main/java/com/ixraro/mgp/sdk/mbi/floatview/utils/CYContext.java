/*
 * Returns the current process's Application by calling ActivityThread.currentApplication through
 * reflection, and wraps any reflection failure in an IllegalStateException.
 */
package com.ixraro.mgp.sdk.mbi.floatview.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * 当前进程的 Application（取自 ActivityThread）
 */
public class CYContext {

    @SuppressLint("PrivateApi")
    public static Application get() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
