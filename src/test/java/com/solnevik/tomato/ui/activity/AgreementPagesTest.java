/*
 * Opens each of four agreement screens in turn. For each one it checks the toolbar title and the
 * URL its WebView last loaded, then taps the back image and expects the activity to be finishing.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnevik.tomato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest {
    private static Activity openAndLeave(Class<? extends Activity> page, String title, String url) {
        // setupActivity takes the screen to resumed, so the loadUrl made during creation has
        // already run. Robolectric's WebView shadow records that URL without fetching it.
        Activity activity = Robolectric.setupActivity(page);
        assertEquals(title, ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        activity.findViewById(R.id.toolbar_left_image_back).performClick();
        // isFinishing becomes true once finish has been called, even though the activity is not
        // destroyed here.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void eachPageLoadsItsAgreementAndBackClosesIt() {
        // The first two screens are expected to leave their toolbar title empty.
        openAndLeave(PrivateActivity.class, "", "https://backstage.example/static/83/phuawei121112630.html");
        openAndLeave(ClauseActivity.class, "", "https://backstage.example/static/83/uclause121112630.html");
        openAndLeave(VipAgreementActivity.class, "会员协议",
                "https://backstage.vendor.example/static/83/pbapp121112687.html");
        openAndLeave(VipExchangeCodeActivity.class, "邀请码使用规则",
                "https://backstage.vendor.example/static/87/pbapp121111790.html");
    }
}
