/*
 * Checks the settings prompt of the permissions SDK. Clicking its settings button clears the
 * dialog-state flag and opens this app's details page for a result. The result returned from that
 * page, even a cancel, reaches the callback as true. Clicking the skip button on a second prompt
 * reports false without opening anything.
 */
package com.ixraro.mgp.sdk.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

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

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        // The singleton reports a prompt as showing from the moment it opens until the settings
        // button is handled.
        assertTrue(CYPermissions.getInstance().getPermissionsDialogState());
        // The button ids are resolved by name at runtime, as the dialog's layout defines them.
        dialog.findViewById(activity.getResources().getIdentifier("permission_sdk_settings", "id", activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CYPermissions.getInstance().getPermissionsDialogState());
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        // The settings page returns `RESULT_CANCELED` here, yet the callback receives true.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("[true]", results.toString());

        CYPermissions.getInstance().gotoDialogPermissionSettings(activity, "需要麦克风权限", "请开启", "设置", "跳过", settings);
        ShadowDialog.getLatestDialog().findViewById(activity.getResources().getIdentifier("permission_sdk_cancel", "id", activity.getPackageName())).performClick();
        // The skip button reports false directly; no result from another screen is involved.
        assertEquals("[true, false]", results.toString());
    }
}
