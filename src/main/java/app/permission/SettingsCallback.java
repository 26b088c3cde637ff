/*
 * Handles the return from the settings dialog. When result is true, it rechecks RECORD_AUDIO and,
 * if the permission is still missing, reopens the settings dialog instead of finishing. A false
 * result and a confirmed grant both end in onSuccessResult, so the caller is told to continue
 * either way.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;

import com.ixraro.mgp.sdk.permissions.CYPermissions;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

/**
 * 设置页面的回调
 */
final class SettingsCallback implements OnSettingsCallback {

    final Activity activity;
    final PermissionsInterface permissions;

    SettingsCallback(Activity activity, PermissionsInterface permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onResult(boolean result) {
        // 从设置页返回后，再次检查麦克风权限
        if (result) {
            if (!CYPermissions.getInstance().isHasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                PlatformLog.dd("还没有获取到权限或者部分权限未授予！！");
                PermissionDialogs.showSettingsDialog(activity, permissions);
                return;
            }
            PlatformLog.dd("设置全部授权成功！！");
        }
        permissions.onSuccessResult();
    }
}
