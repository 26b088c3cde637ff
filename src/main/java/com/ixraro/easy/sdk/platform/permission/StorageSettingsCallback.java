/*
 * Handles the close of the combined storage-and-phone settings dialog opened by goSettings. After
 * the settings button it checks both permissions again. It reports success only when both are held
 * and otherwise reopens the dialog through goSettings. The cancel choice finishes the activity and
 * ends the process.
 */
package com.ixraro.easy.sdk.platform.permission;

import android.Manifest;
import android.app.Activity;

import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.ixraro.mgp.sdk.permissions.CYPermissions;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

final class StorageSettingsCallback implements OnSettingsCallback {
    final Activity activity;
    final PermissionsInterface permissionsInterface;

    StorageSettingsCallback(Activity activity, PermissionsInterface permissionsInterface) {
        this.activity = activity;
        this.permissionsInterface = permissionsInterface;
    }

    @Override
    public void onResult(boolean returnedFromSettings) {
        // True follows the settings button, so the grant state is re-read on return instead
        // of trusting the dialog result.
        if (returnedFromSettings) {
            // Both permissions must be held. For example, phone state granted but storage still
            // denied gives false and sends the user back to the dialog.
            boolean isHasPermission = CYPermissions.getInstance()
                    .isHasPermission(activity, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isHasPermission) {
                PlatformLog.dd("设置全部授权成功！！");
                permissionsInterface.onSuccessResult();
            } else {
                PlatformLog.dd("还没有获取到权限或者部分权限未授予！！");
                // This goes back into goSettings, which builds a new StorageSettingsCallback, so
                // the loop ends only when both are granted or the user cancels.
                PlatformPermissions.goSettings(activity, permissionsInterface);
            }
        } else {
            // Finishing the activity alone would leave the process running, so System.exit(0)
            // follows and ends it.
            PlatformLog.dd("退出游戏");
            activity.finish();
            System.exit(0);
        }
    }
}
