/*
 * Single-method callback that CYPermissions calls when the settings dialog flow ends.
 */
package com.ixraro.mgp.sdk.permissions.listener;

/**
 * 去设置弹窗的结果：true 为从设置页返回，false 为取消
 */
public interface OnSettingsCallback {
    void onResult(boolean result);
}
