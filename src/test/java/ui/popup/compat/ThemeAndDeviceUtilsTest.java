/*
 * Checks two helpers against a Robolectric activity and device. ThemeUtils.getThemeColor must read
 * colorPrimary from AppTheme, and DeviceUtils must convert dips to pixels and report a non-MIUI
 * device.
 */
package ui.popup.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

import com.solnevik.tomato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.util.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndDeviceUtilsTest {
    @Test
    public void readsTheThemesColourAndConvertsUnitsForThisDevice() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The theme is set after setup, and the colour read below is expected from this theme.
        activity.setTheme(R.style.AppTheme);
        assertEquals(Color.parseColor("#E53935"), ThemeUtils.getThemeColor(activity, androidx.appcompat.R.attr.colorPrimary));

        float density = Resources.getSystem().getDisplayMetrics().density;
        // The cast truncates. With a density of 1.5, 10 dip gives 15; with 2.625 it gives 26, not
        // 26.25.
        assertEquals((int) (10 * density), DeviceUtils.dipToPx(10));
        assertFalse(DeviceUtils.isMiui());
    }
}
