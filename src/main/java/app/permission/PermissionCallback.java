/*
 * Receives the microphone request result and routes it. A full grant reports success to the
 * caller, while a partial grant or a permanent denial opens the settings dialog. A plain denial
 * opens the continue dialog, which can ask again. Neither failure path reports success here; the
 * dialogs decide that later.
 */
package app.permission;

import android.app.Activity;

import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;
import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.List;

/**
 * 权限申请回调。
 */
final class PermissionCallback implements OnPermissionsCallback {

    final Activity activity;
    final PermissionsInterface permissions;

    PermissionCallback(PermissionsInterface permissions, Activity activity) {
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(List<String> list, boolean result) {
        // A false result takes the same settings-dialog path as a permanent denial in
        // onPermissionFail.
        if (result) {
            PlatformLog.dd("权限授权成功！！");
            permissions.onSuccessResult();
        } else {
            PlatformLog.dd("权限一个或者未全部授权成功！！");
            PermissionDialogs.showSettingsDialog(activity, permissions);
        }
    }

    @Override
    public void onPermissionFail(List<String> list, boolean isForever) {
        PlatformLog.dd("权限授权失败isForever="+isForever);
        if (isForever) {
            PermissionDialogs.showSettingsDialog(activity, permissions);
        } else {
            PermissionDialogs.showContinueDialog(activity, permissions);
        }
    }
}
