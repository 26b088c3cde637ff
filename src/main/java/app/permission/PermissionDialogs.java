/*
 * Drives the microphone permission flow. requestRecordAudio asks for RECORD_AUDIO and hands the
 * result to PermissionCallback, which chooses between the settings dialog and the continue dialog
 * shown here. The continue dialog is stored in a static field so its button listeners can dismiss
 * it. Its Yes button leads back to requestRecordAudio, so the flow can repeat until the user
 * grants or skips.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CustomDialog;
import com.ixraro.mgp.sdk.permissions.CYPermissions;
import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;

/**
 * 麦克风权限申请、拒绝、设置等对话框展示
 */
public class PermissionDialogs {

    /**
     * Holds the most recent continue dialog. It stays set after dismissal and is replaced only by
     * showContinueDialog.
     */
    static CustomDialog dialog;

    public static void requestRecordAudio(Activity activity, PermissionsInterface permissions) {
        CYPermissions.with(activity)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new PermissionCallback(permissions, activity));
    }

    static void showSettingsDialog(Activity activity, PermissionsInterface permissions) {
        CYPermissions.getInstance().gotoDialogPermissionSettings(activity,
                "需要麦克风权限",
                "麦克风权限被拒绝，无法正常发送语音信息，请点击设置，在权限设置中开启对应权限。",
                "设置",
                "跳过",
                new SettingsCallback(activity, permissions)
        );
    }

    static void showContinueDialog(Activity activity, PermissionsInterface permissions) {
        // A dialog still on screen is kept rather than stacked, so two quick denials show one
        // dialog. The early return also leaves that dialog's listeners bound to the first activity
        // and permissions object.
        if (dialog != null && dialog.isShowing()) {
            // 不重复显示弹窗
            return;
        }
        dialog = new CustomDialog(activity);
        dialog.setTitle("需要麦克风权限");
        dialog.setMessage("麦克风权限被拒绝，无法正常发送语音信息，请点击继续，再次授权允许权限。");
        dialog.setYesOnclickListener("继续", new YesClickListener(activity, permissions));
        dialog.setNoOnclickListener("跳过", new NoClickListener(permissions));
        dialog.show();
    }

}
