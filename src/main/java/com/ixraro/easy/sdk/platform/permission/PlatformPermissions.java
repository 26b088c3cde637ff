/*
 * Static entry points over CYPermissions for two permission flows. initPermissionsRequest asks for
 * phone state and storage together. Its callbacks route failures to goSettings, and
 * StorageSettingsCallback checks both permissions again. checkPhoneRequestPermission asks for
 * phone state alone and uses goPluginSettings with PhoneSettingsCallback. In each flow the
 * settings dialog keeps reopening until the grant holds or the user picks cancel, which exits the
 * app.
 */
package com.ixraro.easy.sdk.platform.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.ixraro.mgp.sdk.platform.api.PermissionsInterface;
import com.ixraro.mgp.sdk.permissions.CYPermissions;

/**
 * 权限申请相关
 **/
public class PlatformPermissions {

    /**
     * The dialog texts for the combined flow used by goSettings.
     */
    private static final String PHONE_TITLE = "需要存储和电话权限";

    private static final String PHONE_MESSAGE = "具体包括：存储空间和读取本机识别码权限，请点击设置，在权限设置中开启对应权限。";

    private static final String PHONE_OK = "设置";

    private static final String PHONE_CANCEL = "退出游戏";

    /**
     * The dialog texts for the phone-only flow used by goPluginSettings.
     */
    private static final String PLUGIN_PHONE_TITLE = "需要电话权限";

    private static final String PLUGIN_PHONE_MESSAGE = "具体包括：读取本机识别码权限，请点击设置，在权限设置中开启对应权限。";

    private static final String PLUGIN_PHONE_OK = "设置";

    private static final String PLUGIN_PHONE_CANCEL = "退出游戏";

    /**
     * 判断权限
     *
     * @param context     环境
     * @param permissions 权限数组
     * @return 是否拥有所有权限
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        // Passes the varargs straight to the CYPermissions singleton, so the result is whatever
        // that check reports for the whole set.
        return CYPermissions.getInstance().isHasPermission(context, permissions);
    }

    /**
     * 初始化权限申请
     *
     * @param activity           activity
     * @param permissionsInterface PermissionsInterface
     */
    public static void initPermissionsRequest(final Activity activity,
                                              final PermissionsInterface permissionsInterface) {
        // The PermissionResultCallback built here decides what happens next, either success or the
        // settings dialog from goSettings.
        CYPermissions.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .constantRequest()
                .request(new PermissionResultCallback(permissionsInterface, activity));
    }

    /**
     * 获取权限dialog弹窗状态
     *
     * @return 是否已弹出
     */
    public static boolean getPermissionsDialogState() {
        // Reads the dialog-shown flag kept by the CYPermissions singleton, so callers can tell
        // whether a permission dialog is already up.
        return CYPermissions.getInstance().getPermissionsDialogState();
    }

    /**
     * 去设置
     *
     * @param activity           activity
     * @param permissionsInterface PermissionsInterface
     */
    static void goSettings(Activity activity, PermissionsInterface permissionsInterface) {
        // Package-private because only the combined-flow callbacks call it.
        // StorageSettingsCallback calls it again while a permission is still missing, which makes
        // the retry loop.
        CYPermissions.getInstance()
                .gotoDialogPermissionSettings(activity,
                        PHONE_TITLE,
                        PHONE_MESSAGE,
                        PHONE_OK,
                        PHONE_CANCEL,
                        new StorageSettingsCallback(activity, permissionsInterface));
    }

    /**
     * 手机权限申请
     *
     * @param activity           activity
     * @param permissionsInterface PermissionsInterface
     */
    public static void checkPhoneRequestPermission(final Activity activity,
                                                   final PermissionsInterface permissionsInterface) {

        // Unlike initPermissionsRequest, this asks only for READ_PHONE_STATE, and its failures go
        // to goPluginSettings instead of goSettings.
        CYPermissions.with(activity)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .constantRequest()
                .request(new PhonePermissionCallback(permissionsInterface, activity));
    }

    /**
     * 电话权限去设置
     *
     * @param activity           activity
     * @param permissionsInterface PermissionsInterface
     */
    static void goPluginSettings(Activity activity, PermissionsInterface permissionsInterface) {
        // Each call builds a new PhoneSettingsCallback, which may call this method again, so the
        // dialog repeats until phone state is granted or the user quits.
        CYPermissions.getInstance()
                .gotoDialogPermissionSettings(activity,
                        PLUGIN_PHONE_TITLE,
                        PLUGIN_PHONE_MESSAGE,
                        PLUGIN_PHONE_OK,
                        PLUGIN_PHONE_CANCEL,
                        new PhoneSettingsCallback(activity, permissionsInterface));
    }
}
