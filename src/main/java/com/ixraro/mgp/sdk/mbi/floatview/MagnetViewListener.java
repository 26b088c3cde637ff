/*
 * Callbacks raised by CYFloatingView for removal, clicks on its label, and the countdown's usage,
 * night and end milestones; each receives the view that raised it.
 */
package com.ixraro.mgp.sdk.mbi.floatview;

public interface MagnetViewListener {
    void onRemove(CYFloatingView magnetView);

    void onClick(CYFloatingView magnetView);

    void onTimerTenWarning(CYFloatingView magnetView);//帐号使用时长提示

    void onTimerTenWarningDone(CYFloatingView magnetView);//帐号使用时长10秒结束

    void onBanFiveWarning(CYFloatingView magnetView);//夜晩模式即将禁言提示

    void onBanDone(CYFloatingView magnetView); //夜晩模式禁言结束

    void onTimerDone(CYFloatingView magnetView); //倒计时结束
}
