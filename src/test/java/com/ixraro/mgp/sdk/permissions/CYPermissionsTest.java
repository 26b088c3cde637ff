package com.ixraro.mgp.sdk.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.ixraro.mgp.sdk.permissions.listener.OnPermissionsCallback;
import com.ixraro.mgp.sdk.permissions.listener.OnSettingsCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CYPermissionsTest {

    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    private final OnPermissionsCallback callback = new OnPermissionsCallback() {
        @Override
        public void onPermissionResult(List<String> granted, boolean all) {
            events.add("result " + granted + " " + all);
        }

        @Override
        public void onPermissionFail(List<String> denied, boolean forever) {
            events.add("fail " + denied + " " + forever);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Answers the system's permission request the fragment made, as the user would. */
    private void answer(int result) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertAsksForMic(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {MIC})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAsksForMic(String[] names) {
        assertNotNull(names);
        assertEquals(MIC, names[0]);
    }

    @Test
    public void grantedPermissionAnswersAtOnceAndARequestReportsTheUsersAnswer() {
        shadowOf(activity.getApplication()).grantPermissions(MIC);
        CYPermissions.with(activity).permission(MIC).request(callback);
        assertEquals("[result [" + MIC + "] true]", events.toString());
        assertTrue(CYPermissions.getInstance().isHasPermission(activity, MIC));

        events.clear();
        shadowOf(activity.getApplication()).denyPermissions(MIC);
        assertFalse(CYPermissions.getInstance().isHasPermission(activity, MIC));
        CYPermissions.with(activity).permission(MIC).request(callback);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("[result [" + MIC + "] true]", events.toString());
    }

    @Test
    public void refusalIsForeverOnlyWithoutRationaleAndConstantRequestAsksAgain() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        CYPermissions.with(activity).permission(MIC).request(callback);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("[fail [" + MIC + "] false]", events.toString());

        events.clear();
        CYPermissions.with(activity).permission(MIC).constantRequest().request(callback);
        answer(PackageManager.PERMISSION_DENIED);
        assertTrue(events.isEmpty());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, false);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("[fail [" + MIC + "] true]", events.toString());
    }

    @Test
    public void settingsDialogOpensTheAppSettingsAndReportsTheReturnOrTheCancel() {
        final List<Boolean> results = new ArrayList<>();
        OnSettingsCallback settings = new OnSettingsCallback() {
            @Override
            public void onResult(boolean result) {
                results.add(result);
            }
        };
        CYPermissions.getInstance().gotoDialogPermissionSettings(activity, "需要麦克风权限", "请开启", "设置", "跳过", settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(CYPermissions.getInstance().getPermissionsDialogState());
        dialog.findViewById(activity.getResources().getIdentifier("permission_sdk_settings", "id", activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CYPermissions.getInstance().getPermissionsDialogState());
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("[true]", results.toString());

        CYPermissions.getInstance().gotoDialogPermissionSettings(activity, "需要麦克风权限", "请开启", "设置", "跳过", settings);
        ShadowDialog.getLatestDialog().findViewById(activity.getResources().getIdentifier("permission_sdk_cancel", "id", activity.getPackageName())).performClick();
        assertEquals("[true, false]", results.toString());
    }
}
