package com.solnevik.tomato.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils {
    public static final PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {
    }

    public final boolean checkPhonePermission(Context context, String permissionName) {
        Intrinsics.e(context, "context");
        Intrinsics.e(permissionName, "permissionName");
        // Below API 23 permissions are granted at install, so this returns true without asking;
        // otherwise 0 is PackageManager.PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, permissionName) == 0;
    }

    public final void requestPermissions(Activity activity, String[] permissionName, int num) {
        Intrinsics.e(activity, "activity");
        Intrinsics.e(permissionName, "permissionName");
        // num is the request code handed back to the activity's permission result callback.
        ActivityCompat.requestPermissions(activity, permissionName, num);
    }
}
