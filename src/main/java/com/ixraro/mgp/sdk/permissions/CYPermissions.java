/*
 * Handles runtime permission requests and the trip to the app's settings page by adding a headless
 * ResultFragment to the activity. The fragment's onCreate opens either the system permission
 * dialog or the settings screen. The answer arrives in onRequestPermissionsResult or
 * onActivityResult, where the fragment removes itself and then calls the stored callback. Builder
 * state lives on each instance made by with, while getInstance keeps a separate lazily created
 * instance with no activity.
 */
package com.ixraro.mgp.sdk.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;
import com.ixraro.mgp.sdk.permissions.view.CYPermissinsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请：with(activity).permission(...).request(callback)；
 * 申请和设置页的结果由一个不可见的 Fragment 接收。
 */
public class CYPermissions {

    private static final String FRAGMENT_TAG = "cy_permissions";
    private static CYPermissions instance;

    private Activity activity;
    private String[] permissions = new String[0];
    // 被拒绝（非永久）后继续申请
    private boolean constant;
    private CYPermissinsDialog settingsDialog;

    /**
     * Not synchronized, and this instance has no activity; request needs one, and only with sets
     * it.
     */
    public static CYPermissions getInstance() {
        if (instance == null) {
            instance = new CYPermissions();
        }
        return instance;
    }

    public static CYPermissions with(Activity activity) {
        CYPermissions request = new CYPermissions();
        request.activity = activity;
        return request;
    }

    public CYPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public CYPermissions constantRequest() {
        constant = true;
        return this;
    }

    public void request(OnPermissionsCallback callback) {
        // Below Android M, or with no permissions given, nothing counts as denied, so the callback
        // runs at once with the full list and no fragment is added.
        if (denied(activity, permissions).isEmpty()) {
            callback.onPermissionResult(Arrays.asList(permissions), true);
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.permissions = permissions;
        fragment.constant = constant;
        fragment.callback = callback;
        // The fragment receives its data through plain fields rather than arguments, so a fragment
        // recreated by the system has neither callback set and its onCreate starts nothing.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** 是否已拥有全部权限 */
    public boolean isHasPermission(Context context, String... permissions) {
        return denied(context, permissions).isEmpty();
    }

    /** 去设置弹窗是否正在显示 */
    public boolean getPermissionsDialogState() {
        // True only while the dialog last shown through this same instance is on screen.
        return settingsDialog != null && settingsDialog.isShowing();
    }

    /**
     * 去设置弹窗：点设置打开本应用的设置页，返回后回调 true；点取消回调 false
     */
    public void gotoDialogPermissionSettings(final Activity activity, String title, String message, String ok,
                                             String cancel, final OnSettingsCallback callback) {
        final CYPermissinsDialog dialog = new CYPermissinsDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setSettingsOnclickListener(ok, new CYPermissinsDialog.onSettingsOnclickListener() {
            @Override
            public void onSettingsClick() {
                dialog.dismiss();
                // A fragment carrying only settingsCallback takes the settings branch in onCreate.
                ResultFragment fragment = new ResultFragment();
                fragment.settingsCallback = callback;
                activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        });
        dialog.setCancelOnclickListener(cancel, new CYPermissinsDialog.onCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
                callback.onResult(false);
            }
        });
        // Back presses and outside taps can't close the dialog, so it closes through one of its
        // two buttons.
        dialog.setCancelable(false);
        settingsDialog = dialog;
        dialog.show();
    }

    static List<String> denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Below Android M permissions are granted at install, so nothing is checked and the
            // list stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 申请权限（或打开设置页）并把结果交给回调，之后移除自己
     */
    public static class ResultFragment extends Fragment {
        /**
         * Shared by the permission request and the settings screen; the result handlers never
         * compare it.
         */
        private static final int REQUEST_CODE = 0x3C;
        String[] permissions;
        boolean constant;
        OnPermissionsCallback callback;
        OnSettingsCallback settingsCallback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // settingsCallback is checked first; a fragment made by request sets only callback,
            // one made by the settings dialog only settingsCallback.
            if (settingsCallback != null) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else if (callback != null) {
                // Asks only for the permissions still denied, so the names in the result can be a
                // subset of permissions.
                requestPermissions(denied(getActivity(), permissions).toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The callback is copied before finish clears it. Any return from the settings screen
            // counts as true, whatever resultCode is.
            OnSettingsCallback result = settingsCallback;
            finish();
            if (result != null) {
                result.onResult(true);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> refused = new ArrayList<>();
            boolean forever = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    refused.add(names[i]);
                    // A refused permission whose rationale can no longer be shown is taken as
                    // permanently refused, and one such permission makes forever true for the
                    // whole result.
                    forever |= !getActivity().shouldShowRequestPermissionRationale(names[i]);
                }
            }
            // An empty result (the dialog was interrupted) is treated as every still-denied
            // permission refused, with forever false.
            if (names.length == 0) {
                refused.addAll(denied(getActivity(), permissions));
            }
            // With constantRequest, refused permissions are asked for again while none is
            // permanently refused, and the fragment stays attached meanwhile; an empty result
            // never repeats.
            if (constant && names.length > 0 && !refused.isEmpty() && !forever) {
                requestPermissions(refused.toArray(new String[0]), REQUEST_CODE);
                return;
            }
            OnPermissionsCallback result = callback;
            finish();
            // Full success reports the original requested list, not just this round's names.
            if (refused.isEmpty()) {
                result.onPermissionResult(Arrays.asList(permissions), true);
                return;
            }
            // E.g. without constantRequest, asking camera and storage with camera granted and
            // storage refused once gives onPermissionResult([camera], false) and then
            // onPermissionFail([storage], false).
            if (!granted.isEmpty()) {
                result.onPermissionResult(granted, false);
            }
            result.onPermissionFail(refused, forever);
        }

        /**
         * Clears both callbacks and removes the fragment; callers copy the callback they need
         * before calling this.
         */
        private void finish() {
            callback = null;
            settingsCallback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
