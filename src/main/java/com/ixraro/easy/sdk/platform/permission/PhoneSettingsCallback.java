/*
 * Handles the close of the phone-only settings dialog opened by goPluginSettings. After the
 * settings button it checks READ_PHONE_STATE again. Success goes to the PermissionsInterface, and
 * a still-missing grant reopens the same dialog. The cancel choice ends the app.
 */
package com.ixraro.easy.sdk.platform.permission;

import android.Manifest;
import android.app.Activity;

import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.ixraro.mgp.sdk.permissions.CYPermissions;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

final class PhoneSettingsCallback implements OnSettingsCallback {
    final Activity activity;
    final PermissionsInterface permissionsInterface;

    PhoneSettingsCallback(Activity activity, PermissionsInterface permissionsInterface) {
        this.activity = activity;
        this.permissionsInterface = permissionsInterface;
    }

    @Override
    public void onResult(boolean returnedFromSettings) {
        // The dialog's own answer is not enough, because the user may return from system settings
        // without enabling anything, so the live grant state is read again here.
        if (returnedFromSettings) {
            boolean isHasPermission = CYPermissions.getInstance()
                    .isHasPermission(activity, Manifest.permission.READ_PHONE_STATE);
            if (isHasPermission) {
                PlatformLog.dd("设置全部授权成功！！");
                permissionsInterface.onSuccessResult();
            } else {
                PlatformLog.dd("还没有获取到权限或者部分权限未授予！！");
                // Reopening the dialog repeats the flow, so the user sees it again until the
                // permission is on or they pick cancel.
                PlatformPermissions.goPluginSettings(activity, permissionsInterface);
            }
        } else {
            // The cancel choice finishes the activity and then calls System.exit(0), which ends
            // the whole process, not just this screen.
            PlatformLog.dd("退出游戏");
            activity.finish();
            System.exit(0);
        }
    }
}
