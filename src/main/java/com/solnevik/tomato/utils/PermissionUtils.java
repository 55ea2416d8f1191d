/*
 * Wraps runtime permission checks and requests behind one shared instance. checkPhonePermission
 * answers whether a single permission is held, and requestPermissions opens the system prompt for
 * several at once.
 */
package com.solnevik.tomato.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils {
    /**
     * Sole instance; the constructor is private, so every call goes through INSTANCE.
     */
    public static final PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {
    }

    /**
     * A null context or permission name throws before any check is made; on API 23 and up the
     * answer comes from ContextCompat's grant lookup.
     */
    public final boolean checkPhonePermission(Context context, String permissionName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permissionName, "permissionName");
        // Below API 23 permissions are granted at install, so this returns true without asking.
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestPermissions(Activity activity, String[] permissionName, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissionName, "permissionName");
        // requestCode is handed back to the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, permissionName, requestCode);
    }
}
