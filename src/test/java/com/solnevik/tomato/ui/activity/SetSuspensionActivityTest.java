/*
 * Tests the script screen that shows text in a VerticalMarquee. It covers scrolling with speed
 * limits, stop, reset and rotation; text colour, font size and float size, all stored in
 * AppSettings; the brush overlay; and a member-gated start that floats the script in a system
 * window after a countdown. Before each test a fresh user with one script is written straight into
 * the shared store, and its token is saved. open() then launches the screen with extras pointing
 * at that script. Overlay windows are found through the shadow window manager, and every tap idles
 * the main looper so posted work has run before assertions.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.skydoves.colorpickerview.ColorPickerView;
import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.ui.view.VerticalMarquee;
import com.solnevik.tomato.utils.SaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import app.settings.AppSettings;
import stubs.api.ApiServer;
import stubs.api.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SetSuspensionActivityTest {
    /**
     * Eighty lines of the same phrase, so the marquee has enough text to scroll.
     */
    private static final String SCRIPT = String.join("\n", Collections.nCopies(80, "大家好，欢迎收看"));
    private Store store;
    private Store.User user;
    private Store.Script script;
    private SetSuspensionActivity activity;

    /** A signed-in user with one script, who granted storage and the overlay. */
    @Before
    public void signIn() {
        store = ApiServer.shared().store;
        // The store is locked while it is changed. The start test takes the same lock when it
        // changes membership.
        synchronized (store) {
            // A random UUID as the mobile gives each test a new user with no login history, so
            // earlier tests' sign-ins cannot change the result.
            String token = store.signIn(UUID.randomUUID().toString());
            user = store.user(token);
            script = store.addScript(user, "开场", SCRIPT, -1);
            SaveUtil.INSTANCE.setToken(token);
        }
        // Storage permission and overlay permission are granted up front, so starting the float
        // does not stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // utilcode keeps the first test's application; each test here has its own.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private void open(String content) {
        // The content extra is only a starting text: the first test passes other words and waits
        // for the server's script to replace them. The id extra is passed as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetSuspensionActivity.class)
                .putExtra("title", script.title).putExtra("content", content)
                .putExtra("id", "" + script.id).putExtra("folderId", "-1");
        activity = Robolectric.buildActivity(SetSuspensionActivity.class, intent).setup().get();
        // Runs work posted during setup before any assertion.
        ShadowLooper.idleMainLooper();
    }

    private VerticalMarquee text() {
        return activity.findViewById(R.id.suspension_text_content);
    }

    /** Also runs what the tap posted: the overlay windows outlive the screen. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private void tap(int id) {
        tap(activity.findViewById(id));
    }

    /** The overlay window holding that view (0: the text float, a marquee of its own). */
    private static View window(int containing) {
        ShadowWindowManagerImpl windows = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // The value 0 selects the window that is itself a VerticalMarquee, the floating text.
            // Any other value finds the window whose tree holds that id. The first match is
            // returned, or null if there is none.
            if (containing == 0 ? view instanceof VerticalMarquee : view.findViewById(containing) != null) {
                return view;
            }
        }
        return null;
    }

    private static void slide(View bar, float ratio) {
        // Ratio 1 touches the bar's right edge and ratio 0 its left edge, at half its height.
        // DOWN, MOVE and UP all land on that one point with the same timestamp.
        float x = bar.getWidth() * ratio;
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    private static ColorPickerView picker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        // Depth-first search. The loop condition rechecks for a ViewGroup, so a leaf that is not a
        // picker runs no iteration and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ColorPickerView found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void previewShowsTheServersScriptScrollsAndObeysItsControls() {
        open("旧的文字");
        // Waits until the starting text has been replaced by the 80-line script from the server.
        Pump.until(() -> text().getText().toString().equals(SCRIPT));
        assertEquals("开场", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        tap(R.id.suspension_starting);
        // One second of fake time after start must move the text's scroll position.
        Pump.advance(Duration.ofSeconds(1));
        assertTrue(text().getScrollY() > 0);
        // Four speed-up taps must reach the top limit and show its toast. Six slow-down taps must
        // reach the bottom limit and show its own toast.
        for (int i = 0; i < 4; i++) {
            tap(R.id.suspension_add_duration);
        }
        assertEquals("已经是最快的速度", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            tap(R.id.suspension_reduce_duration);
        }
        assertEquals("不能在慢了", ShadowToast.getTextOfLatestToast());
        // From this point, one more second of fake time must leave the scroll position unchanged.
        int stoodAt = text().getScrollY();
        Pump.advance(Duration.ofSeconds(1));
        assertEquals(stoodAt, text().getScrollY());

        // Stop brings back the start button; reset returns the scroll to 0.
        tap(R.id.suspension_stop);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.suspension_starting).getVisibility());
        tap(R.id.suspension_reset);
        assertEquals(0, text().getScrollY());
        // The rotate button leaves the text at 270 degrees. Tapping the set button then leaves it
        // at 360, and the text colour is black at this point.
        tap(R.id.suspension_rotating);
        assertEquals(270f, text().getRotation(), 0f);
        tap(R.id.suspension_set);
        assertEquals(360f, text().getRotation(), 0f);
        assertEquals(Color.BLACK, text().getCurrentTextColor());
    }

    @Test
    public void colourSizeAndFloatSizeAreStoredAndTheBrushOverlayWorks() throws Exception {
        // The colour is stored before open, so the screen must apply it when it is created.
        AppSettings.INSTANCE.setColor(Color.BLUE);
        open(SCRIPT);
        assertEquals(Color.BLUE, text().getCurrentTextColor());
        tap(R.id.suspension_font_text_color);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker is nested inside the dialog's layout, so it is found by searching the decor
        // view.
        picker(dialog.getWindow().getDecorView()).selectByHsvColor(Color.RED);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Color.RED, AppSettings.INSTANCE.getColor());
        assertEquals(Color.RED, text().getCurrentTextColor());

        slide(activity.findViewById(R.id.suspension_font_text_size), 1f);
        // A slide to the right end sets the font size to 50, both stored and on the text. The
        // width bar's right end stores 80% of the screen width, and the height bar's left end
        // stores 20% of the screen height, each within 1 pixel.
        assertEquals(50f, AppSettings.INSTANCE.getFontSize(), 0f);
        assertEquals(50f, text().getTextSize(), 0f);
        slide(activity.findViewById(R.id.suspension_float_width), 1f);
        assertEquals(ScreenUtils.getScreenWidth() * 0.8f, AppSettings.INSTANCE.getFloatWidth(), 1f);
        slide(activity.findViewById(R.id.suspension_float_height), 0f);
        assertEquals(ScreenUtils.getScreenHeight() * 0.2f, AppSettings.INSTANCE.getFloatHeight(), 1f);

        tap(R.id.suspension_brush);
        // The brush opens an overlay window, found by its middleContainer, and it must be visible.
        View overlay = window(R.id.middleContainer);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        tap(overlay.findViewById(R.id.v2_color));
        // Row 3 of the colour list is the one whose toast names red.
        tap(((RecyclerView) overlay.findViewById(R.id.rvColor)).findViewHolderForAdapterPosition(3).itemView);
        assertEquals("颜色:红色", ShadowToast.getTextOfLatestToast());
        // Cancel on the overlay must deselect the brush button and hide the overlay window.
        tap(overlay.findViewById(R.id.v2_cancel));
        assertFalse(activity.findViewById(R.id.suspension_brush).isSelected());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void startIsGatedForNonMembersThenFloatsTheScriptAfterTheCountdownAndBackReturnsHome() {
        open(SCRIPT);
        // A non-member's start shows the purchase dialog and sets the popup counter to 1.
        tap(R.id.suspension_start);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_purchase) != null);
        assertEquals(1, SaveUtil.INSTANCE.getPopup());
        ShadowDialog.getLatestDialog().dismiss();

        synchronized (store) {
            // Upgrades the user in the store, then asks the screen to reload membership and waits
            // until it reports a member.
            user.memberType = 2;
        }
        activity.requestMember();
        Pump.until(activity::isMember);
        // A delay of 3 seconds is stored, which the float must obey below. The colour and size are
        // stored now so the float can be checked against them.
        SaveUtil.INSTANCE.setDelayTime(3);
        AppSettings.INSTANCE.setColor(Color.RED);
        AppSettings.INSTANCE.setFloatWidth(200f);
        AppSettings.INSTANCE.setFloatHeight(300f);
        // Registers an activity for the home-category intent so that the start's jump to the
        // launcher resolves.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        tap(R.id.suspension_start);
        // Start first shows the countdown window. After 2 seconds there is still no floating text;
        // after the third second it appears.
        assertEquals(View.VISIBLE, window(R.id.animLayout).getVisibility());
        Pump.advance(Duration.ofSeconds(2));
        assertNull(window(0));
        Pump.advance(Duration.ofSeconds(1));
        VerticalMarquee floating = (VerticalMarquee) window(0);
        assertEquals(SCRIPT, floating.getText().toString());
        assertEquals(Color.RED, floating.getCurrentTextColor());
        assertEquals(AppSettings.INSTANCE.getFontSize(), floating.getTextSize(), 0f);
        assertEquals(200, floating.getLayoutParams().width);
        assertEquals(300, floating.getLayoutParams().height);
        // The float must be filled from the stored settings, the launcher must be started, and the
        // suspension counter must be 1.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(1, SaveUtil.INSTANCE.getSuspension());
        Pump.advance(Duration.ofSeconds(1));
        assertTrue(floating.getScrollY() > 0);
        // Tapping the floating text removes its window.
        tap(floating);
        assertNull(window(0));

        // Back opens a confirm dialog. Confirming starts Home and finishes this screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
