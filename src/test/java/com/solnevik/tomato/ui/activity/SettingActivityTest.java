/*
 * Covers the settings screen's five switches and its option rows. Each switch stores its value
 * through SaveUtil and takes the main or sub colour for on and off. Each option row opens a
 * WheelPickerDialog: confirm stores the row at the wheel's position, and cancel stores nothing.
 * LiveEventBus observers count the events posted on two keys. The scroll and touch helpers turn a
 * wheel by sending synthetic drag events.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kyleduo.switchbutton.SwitchButton;
import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.utils.SaveUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.WheelPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * This order fixes the positions in the expected array below.
     */
    private static final int[] SWITCHES = {R.id.ivWindow, R.id.ivLock, R.id.ivShake, R.id.ivCamera, R.id.ivAudio};
    private final SaveUtil save = SaveUtil.INSTANCE;

    @Test
    public void opensWithTheStoredSwitchesAndBackCloses() {
        save.setFloatWindow(true);
        save.setAudio(true);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("设置", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        boolean[] shown = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            shown[i] = ((SwitchButton) activity.findViewById(SWITCHES[i])).isChecked();
        }
        // Only the float-window and audio values were stored as true, so positions 0 and 4 are
        // checked and the other three are not.
        assertArrayEquals(new boolean[]{true, false, false, false, true}, shown);
        activity.findViewById(R.id.toolbar_left_image_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachSwitchStoresItsValueAndRecolours() {
        List<String> cameraEvents = new ArrayList<>();
        // observeForever needs no lifecycle owner. After all five switches are turned on, only one
        // event may have arrived on this key.
        LiveEventBus.<String>get("functionLayout3").observeForever(cameraEvents::add);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        int on = ContextCompat.getColor(activity, R.color.main);
        for (int id : SWITCHES) {
            SwitchButton button = activity.findViewById(id);
            button.performClick();
            assertTrue(button.isChecked());
            assertEquals(on, button.getBackColor().getDefaultColor());
        }
        assertTrue(save.getFloatWindow() && save.getLockContinue() && save.getShakeStop() && save.getCamera() && save.getAudio());
        assertEquals(1, cameraEvents.size());

        // A new screen must show all five switches on, read back from what was stored.
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        for (int id : SWITCHES) {
            assertTrue(((SwitchButton) again.findViewById(id)).isChecked());
        }
        SwitchButton camera = again.findViewById(R.id.ivCamera);
        camera.performClick();
        assertFalse(save.getCamera());
        // Turning a switch off stores false and switches its background to the sub colour.
        assertEquals(ContextCompat.getColor(activity, R.color.sub), camera.getBackColor().getDefaultColor());
    }

    @Test
    public void optionRowsOpenTheWheelAndConfirmStoresTheChoice() {
        List<String> animEvents = new ArrayList<>();
        LiveEventBus.<String>get("anim").observeForever(animEvents::add);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);

        // Scrolling 2 rows reaches the third item, and confirming stores 5 for it. The frames row
        // at index 3 stores 40. The video row at index 3 stores the index itself, 3.
        NumberPicker wheel = open(activity, R.id.tvCountDown, "关闭", "3秒", "5秒", "9秒");
        scroll(wheel, 2);
        confirm(R.id.tvConfirm);
        assertEquals(5, save.getDelayTime());
        // Confirming the countdown posts one anim event. The cancelled countdown later posts none,
        // so the count is still 1 at the end.
        assertEquals(1, animEvents.size());

        scroll(open(activity, R.id.tvFrame, "自动", "20帧", "30帧", "40帧", "50帧", "60帧"), 3);
        confirm(R.id.tvConfirm);
        assertEquals(40, save.getFrames());

        scroll(open(activity, R.id.tvVideo, "自动", "低画质", "标准画质", "高清画质"), 3);
        confirm(R.id.tvConfirm);
        assertEquals(3, save.getVideo());

        scroll(open(activity, R.id.tvOrientation, "自动", "横屏模式", "竖屏模式"), 2);
        // Cancel keeps the old values: orientation stays 0, and the countdown stays 5 even after
        // scrolling to index 1.
        confirm(R.id.tvCancel);
        assertEquals(0, save.getOrientation());
        scroll(open(activity, R.id.tvCountDown, "关闭", "3秒", "5秒", "9秒"), 1);
        confirm(R.id.tvCancel);
        assertEquals(5, save.getDelayTime());
        assertEquals(1, animEvents.size());
    }

    @Test
    public void aWheelWithoutAListenerClosesOnConfirm() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // A dialog built with no listener must still close when confirm is pressed; confirm()
        // asserts that it closed.
        new WheelPickerDialog(activity).setItems(List.of("自动", "横屏模式")).show();
        confirm(R.id.tvConfirm);
    }

    /** Taps the row and returns the wheel of the dialog it opened, checking its items. */
    private static NumberPicker open(SettingActivity activity, int row, String... items) {
        activity.findViewById(row).performClick();
        // Runs posted work so the dialog is showing before it is read.
        Pump.settle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        NumberPicker wheel = dialog.findViewById(R.id.wheelView);
        assertArrayEquals(items, wheel.getDisplayedValues());
        return wheel;
    }

    private static void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Drags the wheel up by that many rows, slowly, as a finger would. */
    private static void scroll(NumberPicker wheel, int rows) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // One row is taken as a third of the wheel's height. For a 300 px wheel and 2 rows, the 21
        // moves go from 40 px above centre to 240 px above it, 100 ms apart.
        float row = wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        touch(wheel, t, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 0; step <= 20; step++) {
            touch(wheel, t + 100 + step * 100L, MotionEvent.ACTION_MOVE, x, y - 40 - row * rows * step / 20);
        }
        // Holding still at the end for seconds before release leaves the release with little
        // speed, so the wheel stops where it was dragged.
        touch(wheel, t + 5000, MotionEvent.ACTION_MOVE, x, y - 40 - row * rows);
        touch(wheel, t + 6000, MotionEvent.ACTION_UP, x, y - 40 - row * rows);
    }

    private static void touch(NumberPicker wheel, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        wheel.dispatchTouchEvent(event);
        // Events come from a pool and are recycled once dispatched.
        event.recycle();
    }
}
