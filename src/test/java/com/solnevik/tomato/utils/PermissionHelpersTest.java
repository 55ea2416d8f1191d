/*
 * Checks the app's permission helpers against Robolectric's shadow permission state, on a fresh
 * DateActivity per test. jurisdictionUtil.getAll is checked both when the permissions are missing
 * and when they are granted. Its denial handling opens the app's settings page only when the
 * refusal is permanent (no rationale may be shown), and otherwise stays on the screen.
 * PermissionUtils is checked for checking one permission and requesting it with the caller's
 * request code.
 */
package com.solnevik.tomato.utils;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.solnevik.tomato.ui.lj.DateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelpersTest {
    /**
     * The order matters, because assertArrayEquals compares the requested array element by
     * element.
     */
    private static final String[] ALL = {CAMERA, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO};
    /**
     * -1 is PackageManager.PERMISSION_DENIED, one entry for each of the three permissions.
     */
    private static final int[] DENIED = {-1, -1, -1};
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity.
     */
    private final DateActivity activity = Robolectric.setupActivity(DateActivity.class);

    @Test
    public void helpersAnswerGrantedOrAskAndAPermanentRefusalOpensTheAppSettings() {
        assertFalse(jurisdictionUtil.getAll(activity));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(ALL, request.requestedPermissions);
        // Clearing the list first means the only started activity seen below is one launched by
        // the result handler.
        shadowOf(activity).clearNextStartedActivities();
        // The rationale flags are left unset here, so the refusal counts as "don't ask again" and
        // the settings page must open.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, DENIED);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is the package scheme followed by the app's package name.
        assertEquals("package:com.solnevik.tomato", settings.getData().toString());

        shadowOf(activity.getApplication()).grantPermissions(ALL);
        // Once all three permissions are granted, getAll answers true with no further request.
        assertTrue(jurisdictionUtil.getAll(activity));

        assertFalse(PermissionUtils.INSTANCE.checkPhonePermission(activity, READ_PHONE_STATE));
        PermissionUtils.INSTANCE.requestPermissions(activity, new String[]{READ_PHONE_STATE}, 7);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE);
        assertTrue(PermissionUtils.INSTANCE.checkPhonePermission(activity, READ_PHONE_STATE));
    }

    @Test
    public void aRefusalThatMayBeAskedAgainStaysOnTheScreen() {
        PackageManager packages = activity.getPackageManager();
        for (String permission : ALL) {
            // With a rationale allowed for every permission, the refusal can be asked again, so no
            // settings page may follow.
            shadowOf(packages).setShouldShowRequestPermissionRationale(permission, true);
        }
        assertFalse(jurisdictionUtil.getAll(activity));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, DENIED);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
