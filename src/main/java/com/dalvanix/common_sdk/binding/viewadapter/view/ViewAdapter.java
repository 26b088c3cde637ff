/*
 * Sets a click listener on a View that runs a BindingCommand, optionally dropping repeated clicks.
 */
package com.dalvanix.common_sdk.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import com.dalvanix.common_sdk.binding.command.BindingCommand;

/**
 * View 的绑定适配器
 */
public class ViewAdapter {

    /** 防重复点击的间隔（毫秒） */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * 点击时执行命令；isThrottleFirst 为 true 时，间隔内的重复点击只执行第一次
     */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        // Each bound view gets its own one-element array so the lambda can update it. It starts at
        // -1000, so the first click always passes: at time 500, 500 - (-1000) = 1500, which is not
        // below 1000.
        final long[] last = {-CLICK_INTERVAL};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            // Dropped clicks do not move last, so the window counts from the last executed click;
            // for example, after a click at 5000 a click at 5600 is dropped and one at 6000 runs.
            if (isThrottleFirst && now - last[0] < CLICK_INTERVAL) {
                return;
            }
            last[0] = now;
            if (clickCommand != null) {
                clickCommand.execute();
            }
        });
    }
}
