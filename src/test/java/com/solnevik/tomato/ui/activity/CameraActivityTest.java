/*
 * Drives CameraActivity on a 360×640dp screen with native graphics. Before each test it registers
 * two cameras, grants the camera, storage and audio permissions, and allows drawing over other
 * apps. Each test opens the screen, taps and drags its views, moves the looper clock with
 * Pump.advance, and reads the private camera and mediaRecorder fields by reflection. Together they
 * cover script scrolling, colours, text size, aspect masks, zoom, flipping, countdown and
 * recording, release on leaving, member gating and the drawing overlay. Settings live in the
 * AppSettings and SaveUtil singletons, which a test sets before opening the screen so the screen
 * reads them.
 */
package com.solnevik.tomato.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevik.tomato.Pump;
import com.solnevik.tomato.R;
import com.solnevik.tomato.ui.view.MiddleDoodleView;
import com.solnevik.tomato.ui.view.VerticalMarquee;
import com.solnevik.tomato.utils.SaveUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import app.settings.AppSettings;
import com.yhao.floatwindow.FloatWindow;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CameraActivityTest {
    /**
     * Eighty joined lines make the script far taller than its view, so it can keep scrolling
     * through every check in a test.
     */
    private static final String SCRIPT = String.join("\n", Collections.nCopies(80, "大家好，欢迎收看"));

    /** A phone with a back (0) and a front (1) camera, where the user granted what the camera screen asks. */
    @Before
    public void device() {
        ApiServer.shared();
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
            // Opening and releasing each camera leaves continuous-video among its focus modes,
            // which the focus-mode checks below rely on.
            Camera camera = Camera.open(facing);
            camera.getParameters().set("focus-mode-values", "auto,continuous-video");
            camera.release();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The screen adds floating windows, which it can do only when drawing over other apps is
        // allowed.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static CameraActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("content", SCRIPT);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // Runs what the screen posted while it was being created and resumed, so the assertions
        // see the settled screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Also runs what the tap posted, so that no layout pass is left pending when a test ends: the
     * overlay windows outlive a screen that is not destroyed, and the next test's screen removes them.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event carries the same down and event time and no meta state. The looper is not
        // idled here, so callers idle it where they need to.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 4; i++) {
            // Four evenly spaced moves; for example, from 50 to 150 they land at 75, 100, 125 and
            // 150.
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        ShadowLooper.idleMainLooper();
    }

    private static void slide(View bar, float ratio) {
        // Down, moves and up all fall on the same point, at ratio of the bar's width and half its
        // height. For example, a ratio of 0.5 on a bar 300 px wide touches x = 150.
        drag(bar, bar.getWidth() * ratio, bar.getHeight() / 2f, bar.getWidth() * ratio, bar.getHeight() / 2f);
    }

    private static void pickColour(Activity activity, int tile) {
        tap(activity, tile);
        // Confirms the dialog without changing its choice, so the colour applied is the one the
        // dialog opened with.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void scriptScrollsAndItsControlsWork() {
        CameraActivity activity = open();
        VerticalMarquee text = activity.findViewById(R.id.camera_text_content);
        assertEquals(SCRIPT, text.getText().toString());

        tap(activity, R.id.camera_starting);
        // One second of app time is enough for the started script to scroll away from the top.
        Pump.advance(Duration.ofSeconds(1));
        assertTrue(text.getScrollY() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_stop).getVisibility());

        tap(activity, R.id.camera_add_duration);
        tap(activity, R.id.camera_add_duration);
        tap(activity, R.id.camera_add_duration);
        // Three taps on add are expected to reach the fastest speed, and six on reduce to go past
        // the slowest; each limit is reported by a toast.
        assertEquals("已经是最快的速度", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            tap(activity, R.id.camera_reduce_duration);
        }
        assertEquals("不能在慢了", ShadowToast.getTextOfLatestToast());
        int stoodAt = text.getScrollY();
        // After those reductions, the script is expected not to move during a whole second of app
        // time.
        Pump.advance(Duration.ofSeconds(1));
        assertEquals(stoodAt, text.getScrollY());

        tap(activity, R.id.camera_stop);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_starting).getVisibility());
        tap(activity, R.id.camera_reset);
        // Reset is expected to return the script to the top while it is stopped.
        assertEquals(0, text.getScrollY());
        tap(activity, R.id.camera_rotating);
        assertEquals(270f, text.getRotation(), 0f);

        tap(activity, R.id.camera_set);
        // After rotating to 270 degrees, camera_set is expected to bring the text to 360.
        assertEquals(360f, text.getRotation(), 0f);
        tap(activity, R.id.camera_starting);
        Pump.advance(Duration.ofSeconds(1));
        assertTrue(text.getScrollY() > 0);
    }

    @Test
    public void coloursTextSizeRatiosZoomAndFlip() {
        // Saved before the screen opens. Because pickColour confirms the dialogs unchanged, both
        // the text and the background colour are expected to end up blue.
        AppSettings.INSTANCE.setColor(Color.BLUE);
        CameraActivity activity = open();
        VerticalMarquee text = activity.findViewById(R.id.camera_text_content);

        tap(activity, R.id.lvCamera);
        assertEquals(View.GONE, activity.findViewById(R.id.lvSet).getVisibility());
        pickColour(activity, R.id.camera_font_text_color);
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        pickColour(activity, R.id.camera_float_background_color);
        GradientDrawable background = (GradientDrawable) activity.findViewById(R.id.camera_text_content_bg).getBackground();
        assertEquals(Color.BLUE, background.getColor().getDefaultColor());
        slide(activity.findViewById(R.id.camera_font_text_size), 1f);
        // Sliding to the far end is expected to give a size of 50, both in the saved settings and
        // on the view.
        assertEquals(50f, AppSettings.INSTANCE.getFontSize(), 0f);
        assertEquals(50f, text.getTextSize(), 0f);
        tap(activity, R.id.back);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvSet).getVisibility());

        tap(activity, R.id.lvSize);
        tap(activity, R.id.iv_43);
        View top = activity.findViewById(R.id.linMantle1);
        View bottom = activity.findViewById(R.id.linMantle2);
        assertTrue(activity.findViewById(R.id.iv_43).isSelected());
        assertFalse(activity.findViewById(R.id.iv_169).isSelected());
        int topOf43 = top.getLayoutParams().height;
        assertTrue(topOf43 > 0);
        // With 4:3 chosen, the top and bottom masks have equal positive heights. Choosing 1:1
        // afterwards is expected to make the bottom mask taller than the top one.
        assertEquals(topOf43, bottom.getLayoutParams().height);
        tap(activity, R.id.iv_11);
        assertTrue(bottom.getLayoutParams().height > top.getLayoutParams().height);
        tap(activity, R.id.back);

        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, camera.getParameters().getFocusMode());
        Camera.Parameters parameters = camera.getParameters();
        // Zoom support and a maximum of 60 are set on the open camera so the slider has a range to
        // work on. Sliding to half is then expected to give a zoom of 25.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 60);
        camera.setParameters(parameters);
        tap(activity, R.id.lvMakeup);
        slide(activity.findViewById(R.id.MakeupWhite), 0.5f);
        assertEquals(25, camera.getParameters().getZoom());

        // The screen opens on the front camera, id 1. Flipping is expected to reopen the back
        // camera, id 0, with the same focus mode.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        tap(activity, R.id.lvFilp);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera back = ReflectionHelpers.getField(activity, "camera");
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, back.getParameters().getFocusMode());
    }

    @Test
    public void recordingIsGatedThenCountsDownRecordsAndShowsItsPath() {
        // A three-second countdown is saved before the screen opens.
        SaveUtil.INSTANCE.setDelayTime(3);
        CameraActivity activity = open();
        View record = activity.findViewById(R.id.ivCamera);
        record.performClick();
        Pump.advance(Duration.ofSeconds(3));
        // The first countdown ends in a dialog instead of a recording. After that dialog is
        // dismissed, the second tap starts recording only once all three seconds have passed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(record.isSelected());

        ShadowDialog.getLatestDialog().dismiss();
        record.performClick();
        Pump.advance(Duration.ofSeconds(2));
        assertFalse(record.isSelected());
        Pump.advance(Duration.ofSeconds(1));
        assertTrue(record.isSelected());
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mediaRecorder");
        // That is 20 × 1024 × 1024 = 20,971,520 bits per second.
        assertEquals(20 * 1024 * 1024, shadowOf(recorder).getVideoEncodingBitRate());

        tap(activity, R.id.ivCamera);
        assertFalse(record.isSelected());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("视频地址:"));
        // The toast text after its prefix is the video's path, and that file must lie in the app's
        // external Downloads folder.
        File video = new File(toast.substring("视频地址:".length()));
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), video.getParentFile());
        // In this run, one finished recording is expected to leave the counter at 1.
        assertEquals(1, SaveUtil.INSTANCE.getRecording());
    }

    @Test
    public void leavingTheScreenEndsTheRecordingReleasesTheCameraAndRemovesTheOverlays() {
        // With popup set to 1, the first tap on ivCamera is expected to start recording at once.
        SaveUtil.INSTANCE.setPopup(1);
        // Built without the "content" extra that open adds.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        Camera first = ReflectionHelpers.getField(activity, "camera");
        tap(activity, R.id.ivCamera);
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mediaRecorder");

        // Pausing is expected to stop the recording, release both the recorder and the camera, and
        // leave the record button unselected. Resuming opens a new camera with its preview
        // running.
        controller.pause();
        assertFalse(activity.findViewById(R.id.ivCamera).isSelected());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        Camera second = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(second).isPreviewing());
        tap(activity, R.id.ivCamera);
        MediaRecorder again = ReflectionHelpers.getField(activity, "mediaRecorder");
        // Each recording is expected to create a new MediaRecorder rather than reuse the released
        // one.
        assertNotSame(recorder, again);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(again).getState());

        // Full teardown is expected to release the second camera and remove both floating windows,
        // looked up by their names.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(second).isReleased());
        assertNull(FloatWindow.get("functionView2"));
        assertNull(FloatWindow.get("functionView4"));
    }

    @Test
    public void beforeThePermissionsAreGrantedTheBrushAndTheCountdownWork() {
        // With every permission denied, the brush is still expected to toggle, and the countdown
        // to end in the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SaveUtil.INSTANCE.setDelayTime(3);
        CameraActivity activity = open();
        tap(activity, R.id.camera_brush);
        assertTrue(activity.findViewById(R.id.camera_brush).isSelected());
        tap(activity, R.id.ivCamera);
        Pump.advance(Duration.ofSeconds(3));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutACameraTheScreenOpensAndItsCameraControlsDoNothing() {
        // With no cameras registered, the camera field stays null, and the flip and zoom controls
        // are expected to act without a camera and without throwing.
        ShadowCamera.clearCameraInfo();
        CameraActivity activity = open();
        assertNull(ReflectionHelpers.getField(activity, "camera"));
        tap(activity, R.id.lvFilp);
        tap(activity, R.id.lvMakeup);
        slide(activity.findViewById(R.id.MakeupWhite), 0.5f);
        assertNull(ReflectionHelpers.getField(activity, "camera"));
    }

    @Test
    public void freeRecordingsEndForNonMembersButNotForMembers() {
        SaveUtil.INSTANCE.setPopup(1);
        // With popup at 1 and three recordings already made, a non-member's tap is expected not to
        // record, and popup moves to 2.
        SaveUtil.INSTANCE.setRecording(3);
        CameraActivity activity = open();
        tap(activity, R.id.ivCamera);
        assertFalse(activity.findViewById(R.id.ivCamera).isSelected());
        assertEquals(2, SaveUtil.INSTANCE.getPopup());

        // A member user with memberType 2 is created on the server. Saving their token lets the
        // new screen fetch the user, and until waits for that reply.
        String token = ApiServer.shared().store.signIn("13900000601");
        ApiServer.shared().store.user(token).memberType = 2;
        SaveUtil.INSTANCE.setToken(token);
        CameraActivity member = open();
        Pump.until(member::isMember);
        tap(member, R.id.ivCamera);
        assertTrue(member.findViewById(R.id.ivCamera).isSelected());
    }

    @Test
    public void brushOverlayDrawsClearsTakesAColourAsksForAScreenCaptureAndCloses() {
        CameraActivity activity = open();
        tap(activity, R.id.camera_brush);
        assertTrue(activity.findViewById(R.id.camera_brush).isSelected());
        View overlay = null;
        // The brush overlay is a separate window added to the window manager, not part of the
        // activity's views. It is found there by its container id, and the last match wins.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.middleContainer) != null) {
                overlay = view;
            }
        }
        assertEquals(View.VISIBLE, overlay.getVisibility());
        MiddleDoodleView doodle = (MiddleDoodleView) ((FrameLayout) overlay.findViewById(R.id.middleContainer)).getChildAt(0);

        drag(doodle, 50, 50, 150, 150);
        assertEquals(1, doodle.paths.size());
        tap(overlay.findViewById(R.id.v2_color));
        RecyclerView colours = overlay.findViewById(R.id.rvColor);
        // The colour list's item at position 3 is expected to toast its name and make the next
        // stroke "#FF0000".
        tap(colours.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("颜色:红色", ShadowToast.getTextOfLatestToast());
        drag(doodle, 200, 300, 300, 400);
        assertEquals("#FF0000", doodle.paths.get(1).color);

        tap(overlay.findViewById(R.id.v2_clear));
        // After clearing, a single touch down and up at one point is expected to leave just that
        // one path, still in the colour chosen before.
        touch(doodle, MotionEvent.ACTION_DOWN, 100, 100);
        touch(doodle, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(1, doodle.paths.size());
        assertEquals("#FF0000", doodle.paths.get(0).color);

        // Done twice to check that a second request also goes out. Each tap is expected to toast
        // and start the system's screen-capture intent for result with request code 22, compared
        // by component.
        for (int i = 0; i < 2; i++) {
            tap(overlay.findViewById(R.id.v2_camera));
            assertEquals("截图", ShadowToast.getTextOfLatestToast());
            ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(22, capture.requestCode);
            assertEquals(activity.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent().getComponent(),
                    capture.intent.getComponent());
        }
        tap(overlay.findViewById(R.id.v2_cancel));
        assertFalse(activity.findViewById(R.id.camera_brush).isSelected());
        // Only the overlay not being VISIBLE is checked, so either INVISIBLE or GONE passes.
        assertNotEquals(View.VISIBLE, overlay.getVisibility());
    }
}
