/*
 * Handles the continue button. It starts a fresh RECORD_AUDIO request through PermissionDialogs,
 * whose result flows back into PermissionCallback, then dismisses the shared continue dialog.
 */
package app.permission;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;
import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;

/**
 * 权限对话框点击继续，再次申请麦克风权限
 */
final class YesClickListener implements CustomDialog.onYesOnclickListener {

    final Activity activity;
    final PermissionsInterface permissions;

    YesClickListener(Activity activity, PermissionsInterface permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onYesClick() {
        PermissionDialogs.requestRecordAudio(activity, permissions);
        PermissionDialogs.dialog.dismiss();
    }
}
