/*
 * Reads this app's own package details through PackageManager: the channel string from the
 * manifest meta-data, the app label and the version name. Each lookup catches a missing package.
 * Channel and version then fall back to an empty string, and the label to null.
 */
package com.solnevik.tomato.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solnevik.tomato.base.BaseApplication;

public final class APKVersionCodeUtils {
    private APKVersionCodeUtils() {
    }

    /**
     * The channel this build is published on: the manifest's UMENG_CHANNEL meta-data, the value
     * LoginActivity reads too.
     */
    public static String getFlavor() {
        Context context = BaseApplication.Companion.getMContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // GET_META_DATA is what fills metaData; with no meta-data, or no UMENG_CHANNEL key,
            // the result is an empty string.
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVerName(Context context) {
        try {
            // versionName can itself be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
