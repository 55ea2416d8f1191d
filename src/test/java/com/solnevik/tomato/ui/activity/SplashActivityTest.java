/*
 * Tests the splash screen's routing. On first launch it shows a consent dialog whose links open
 * the agreement pages; refusing closes the app and agreeing goes home. Later launches go to login
 * without a token, otherwise to VIP or Home by the channel rule. The tests also cover the fallback
 * when no channel code matches, and back pressed before the delay ends. launch() steps fake time
 * 500 ms at a time until a dialog is showing or an activity was started. It returns null in the
 * dialog case.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.utils.SaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ApiServer server;

    @Before
    public void server() {
        server = ApiServer.shared();
    }

    /** Launches the splash and runs its delay until it shows a dialog or opens a screen. */
    static Intent launch(Activity[] out) {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        out[0] = splash;
        Intent[] next = new Intent[1];
        // getNextStartedActivity pops the intent, so the intent is kept in the array the moment it
        // is seen.
        Pump.until(() -> {
            Pump.advance(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            next[0] = shadowOf(splash).getNextStartedActivity();
            return next[0] != null || (dialog != null && dialog.isShowing());
        });
        return next[0];
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void firstLaunchAsksConsentWhoseLinksOpenTheAgreementsAndRefuseClosesAgreeGoesHome() {
        Activity[] splash = new Activity[1];
        // First launch shows the dialog and starts nothing.
        assertNull(launch(splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView explain = dialog.findViewById(R.id.tvExplain);
        // The explanation text holds four links, alternating between the clause page and the
        // privacy page.
        ClickableSpan[] links = ((Spanned) explain.getText()).getSpans(0, explain.length(), ClickableSpan.class);
        assertEquals(4, links.length);
        String[] pages = {".ui.activity.ClauseActivity", ".ui.activity.PrivateActivity",
                ".ui.activity.ClauseActivity", ".ui.activity.PrivateActivity"};
        for (int i = 0; i < 4; i++) {
            links[i].onClick(explain);
            assertEquals(pages[i], opened(splash[0]));
        }
        dialog.findViewById(R.id.tvCancel).performClick();
        assertTrue(splash[0].isFinishing());
        // Refusing finishes the splash and leaves consent unstored.
        assertFalse(SaveUtil.INSTANCE.getPrivate());

        // Because consent was refused, the next launch asks again.
        assertNull(launch(splash));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(SaveUtil.INSTANCE.getPrivate());
        assertEquals(".ui.activity.HomeActivity", opened(splash[0]));
        assertTrue(splash[0].isFinishing());
    }

    @Test
    public void laterLaunchOpensLoginWithoutTokenElseHomeOrVipByTheChannelRule() {
        SaveUtil.INSTANCE.setPrivate(true);
        Activity[] splash = new Activity[1];
        // Consent is stored, so no dialog appears, and with no token the splash goes to login.
        assertEquals(".ui.activity.LoginActivity", launch(splash).getComponent().getShortClassName());

        // The channel's rule: VIP page while login_num <= status_num (3) for a user without membership.
        String mobile = "13900000101";
        // One sign-in gives a login count of 1, not above 3, so the VIP page opens with the login
        // extra.
        SaveUtil.INSTANCE.setToken(server.store.signIn(mobile));
        Intent vip = launch(splash);
        assertEquals(".ui.activity.VipActivity", vip.getComponent().getShortClassName());
        assertEquals("login", vip.getStringExtra("login"));
        // Closing the VIP page opened at start-up goes on to Home.
        VipActivity page = Robolectric.buildActivity(VipActivity.class, vip).setup().get();
        page.findViewById(R.id.toolbar_left_image_back).performClick();
        assertEquals(".ui.activity.HomeActivity", opened(page));

        // Three more sign-ins bring the count to 4, above 3, so the next launch goes to Home.
        for (int i = 0; i < 3; i++) {
            SaveUtil.INSTANCE.setToken(server.store.signIn(mobile));
        }
        assertEquals(".ui.activity.HomeActivity", launch(splash).getComponent().getShortClassName());
    }

    @Test
    public void anEmptyChannelListGoesHomeWhereTheChannelIsAskedAgain() {
        SaveUtil.INSTANCE.setPrivate(true);
        SaveUtil.INSTANCE.setToken(server.store.signIn("13900000102"));
        // Changes the first channel's code in the shared stub data so that no channel matches. The
        // finally block restores it for the other tests.
        JsonObject channel = server.data.getAsJsonArray("channel").get(0).getAsJsonObject();
        String code = channel.get("code").getAsString();
        channel.addProperty("code", "another");
        try {
            Intent home = launch(new Activity[1]);
            assertEquals(".ui.activity.HomeActivity", home.getComponent().getShortClassName());
            // No assertion follows: building Home from that intent and letting it run for a second
            // must finish without throwing.
            Robolectric.buildActivity(HomeActivity.class, home).setup();
            Pump.settle(1000);
        } finally {
            channel.addProperty("code", code);
        }
    }

    @Test
    public void backBeforeTheDelayEndsOpensNothing() {
        SaveUtil.INSTANCE.setPrivate(true);
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Back before the delay finishes the splash. Ten rounds of 100 ms settle plus 500 ms
        // advance then give six seconds, and nothing may open and no dialog may appear.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        for (int i = 0; i < 10; i++) {
            Pump.settle(100);
            Pump.advance(Duration.ofMillis(500));
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
