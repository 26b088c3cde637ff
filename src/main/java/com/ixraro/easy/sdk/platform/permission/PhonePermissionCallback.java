/*
 * Does the same job as PermissionResultCallback, but for the phone-state-only request made by
 * PlatformPermissions.checkPhoneRequestPermission. A full grant calls onSuccessResult. A partial
 * grant or a denial opens the phone-only settings dialog through goPluginSettings, which hands
 * control to PhoneSettingsCallback.
 */
package com.ixraro.easy.sdk.platform.permission;

import android.app.Activity;

import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.List;

final class PhonePermissionCallback implements OnPermissionsCallback {
    final PermissionsInterface permissionsInterface;
    final Activity activity;

    PhonePermissionCallback(PermissionsInterface permissionsInterface, Activity activity) {
        this.permissionsInterface = permissionsInterface;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(List<String> grantedList, boolean isAllSuccess) {
        // A partial grant is treated like a denial, so success is reported only when every
        // requested permission was granted.
        if (isAllSuccess) {
            PlatformLog.dd("权限授权成功！！");
            permissionsInterface.onSuccessResult();
        } else {
            PlatformLog.dd("权限一个或者未全部授权成功！！");
            PlatformPermissions.goPluginSettings(activity, permissionsInterface);
        }
    }

    @Override
    public void onPermissionFail(List<String> deniedList, boolean isNeverAsk) {
        // The denied list and isNeverAsk do not change the route; both go to the phone settings
        // dialog.
        PlatformLog.dd("权限授权失败isForever=" + isNeverAsk);
        PlatformPermissions.goPluginSettings(activity, permissionsInterface);
    }
}
