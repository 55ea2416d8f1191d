package com.solnevik.tomato.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay permission that the floating windows need.
 */
public class WindowPermissionCheck {

    /**
     * True when the app may draw over other apps. Otherwise it opens the system page where the
     * user grants it, and returns false.
     */
    public static boolean checkPermission(Activity activity) {
        // Below API 23 the permission is granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        // Returns before the user decides, so the caller has to check again when the user comes
        // back. The package URI opens this app's own entry.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        return false;
    }
}
