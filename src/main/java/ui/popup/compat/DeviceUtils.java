/*
 * Provides pixel conversions based on the system display metrics, plus a check for a vendor system
 * property whose result is cached after the first call. Below API 26 the check reads the system
 * build.prop file; from API 26 on it calls the hidden SystemProperties.get through reflection.
 */
package ui.popup.compat;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceUtils {

    public static Properties sBuildProperties = new Properties();
    /**
     * null means not yet checked; once set, later calls return it without reading anything again,
     * including a false caused by an error.
     */
    public static Boolean sIsMIUI;

    /**
     * Transfer dip to px.
     */
    public static int dipToPx(int dipValue) {
        // The cast truncates, so 10 dip at density 2.625 gives 26.25 and then 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * sp转成px像素.
     *
     * @param spValue value in sp
     */
    public static int spToPx(int spValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 判断当前系统是否是基于MIUI
     *
     */
    @SuppressLint("PrivateApi")
    public static boolean isMiui() {
        if (sIsMIUI != null) {
            return sIsMIUI;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                // If the file cannot be opened or read, the properties are left without the key
                // and the check below yields false.
                sBuildProperties.load(fileInputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            sIsMIUI = sBuildProperties.containsKey("ro.miui.ui.version.name");
        } else {
            try {
                Class<?> clz = Class.forName("android.os.SystemProperties");
                Method getMethod = clz.getDeclaredMethod("get", String.class);
                String name = (String) getMethod.invoke(null, "ro.miui.ui.version.name");
                // A null or empty property value counts as absent, as does any failure of the
                // reflective lookup.
                sIsMIUI = !TextUtils.isEmpty(name);
            } catch (Exception e) {
                sIsMIUI = false;
            }
        }
        return sIsMIUI;
    }
}
