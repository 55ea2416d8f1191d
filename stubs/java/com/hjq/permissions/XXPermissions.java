/*
 * The request goes through the activity's result registry, so with() needs a ComponentActivity and
 * any other Activity throws ClassCastException at request(). The library, by contrast, accepts any
 * Activity.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for XXPermissions (not served): with(activity) starts a request, permission(...) adds
 * permissions, request(callback) asks the platform for them (through the activity's result
 * registry) and reports the answer; isGranted(...) tells whether all are granted;
 * startPermissionActivity(...) opens the settings page where refused permissions can still be
 * granted.
 */
public final class XXPermissions {
    private static final AtomicInteger requests = new AtomicInteger();
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permissions#" + requests.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = false;
                    for (String name : permissions) {
                        if (Boolean.TRUE.equals(result.get(name)) || isGranted(activity, name)) {
                            granted.add(name);
                        } else {
                            denied.add(name);
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                        }
                    }
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, denied.isEmpty());
                    }
                    if (!denied.isEmpty()) {
                        callback.onDenied(denied, never);
                    }
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }

    /** Whether every permission is granted; all-files access is its own switch from Android 11. */
    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            // Only MANAGE_EXTERNAL_STORAGE gets its own check. Other special permissions, such as
            // SYSTEM_ALERT_WINDOW, go through checkSelfPermission here, whereas the library checks
            // them through their own settings switch.
            boolean granted = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(name) && Build.VERSION.SDK_INT >= 30
                    ? Environment.isExternalStorageManager()
                    : ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's settings page (the all-files access page when that is among them). */
    public static void startPermissionActivity(Activity activity, List<String> names) {
        Uri app = Uri.fromParts("package", activity.getPackageName(), null);
        String page = names.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= 30
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        activity.startActivity(new Intent(page, app));
    }
}
