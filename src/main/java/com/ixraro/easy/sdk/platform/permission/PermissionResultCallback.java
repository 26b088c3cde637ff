/*
 * Turns the result of the combined phone-state and storage request from
 * PlatformPermissions.initPermissionsRequest into one of two outcomes. A full grant is reported to
 * the PermissionsInterface. Anything less opens the storage-and-phone settings dialog through
 * goSettings, where StorageSettingsCallback carries on with the same PermissionsInterface.
 */
package com.ixraro.easy.sdk.platform.permission;

import android.app.Activity;

import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.List;

final class PermissionResultCallback implements OnPermissionsCallback {
    final PermissionsInterface permissionsInterface;
    final Activity activity;

    PermissionResultCallback(PermissionsInterface permissionsInterface, Activity activity) {
        this.permissionsInterface = permissionsInterface;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(List<String> grantedList, boolean isAllSuccess) {
        // Only a full grant counts; a partial grant takes the same settings route as an outright
        // denial.
        if (isAllSuccess) {
            PlatformLog.dd("权限授权成功！！");
            permissionsInterface.onSuccessResult();
        } else {
            PlatformLog.dd("权限一个或者未全部授权成功！！");
            PlatformPermissions.goSettings(activity, permissionsInterface);
        }
    }

    @Override
    public void onPermissionFail(List<String> deniedList, boolean isNeverAsk) {
        // isNeverAsk is only logged, so permanent and one-time denials both lead to the same
        // dialog.
        PlatformLog.dd("权限授权失败isForever=" + isNeverAsk);
        PlatformPermissions.goSettings(activity, permissionsInterface);
    }
}
