/*
 * Handles the skip button of the continue dialog. It reports success to the caller's
 * PermissionsInterface even though the permission was not granted, then closes the shared dialog
 * held in PermissionDialogs.
 */
package app.permission;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;
import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;

/**
 * 权限对话框点击跳过点击事件
 */
final class NoClickListener implements CustomDialog.onNoOnclickListener {

    final PermissionsInterface permissions;

    NoClickListener(PermissionsInterface permissions) {
        this.permissions = permissions;
    }

    @Override
    public void onNoClick() {
        permissions.onSuccessResult();
        PermissionDialogs.dialog.dismiss();
    }
}
