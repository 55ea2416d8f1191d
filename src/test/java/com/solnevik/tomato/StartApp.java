/*
 * Walks the app from its first screen through at most eight screens under Robolectric, printing
 * each screen's visible texts and saving a picture of it. The test first starts the shared
 * ApiServer and registers a back and a front camera. It then builds the start intent from the
 * start.activity system property, or from the package's launch intent when that property is empty.
 * Each loop turn builds the intent's activity and runs its lifecycle, then pumps the main looper
 * until that activity starts another one or twenty rounds pass, and passes the screen to show. If
 * nothing followed, agree taps a consent dialog, and intents without a component are skipped. The
 * run ends on a null intent, on a crash during setup or pumping, or once MAX_SCREENS screens have
 * been shown.
 */
package com.solnevik.tomato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;

/**
 * The start command (see README): starts the stand-in server, launches the manifest's launcher
 * activity, or the one named by -Dstart.activity, and follows the screens it opens, printing each
 * one's texts and saving its picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Caps the number of screens followed, so screens that keep starting each other still end the
     * run.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.shared();
        // Printing the base URL lets requests in the app's log be matched to this server.
        System.out.println("stand-in server: " + server.baseUrl());
        // The device's back (0) and front (1) cameras, for the camera screen.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
            // Each registered camera is opened and given focus modes that include
            // continuous-video. It is then released, so the app can open the same id again on the
            // camera screen.
            Camera camera = Camera.open(facing);
            camera.getParameters().set("focus-mode-values", "auto,continuous-video");
            camera.release();
        }
        // An empty value selects the launcher activity. Any other value goes through
        // activityNamed, which throws when the manifest has no such activity.
        String named = System.getProperty("start.activity", "");
        Intent intent;
        if (named.isEmpty()) {
            // getLaunchIntentForPackage returns null when the package declares no launcher
            // activity, and the loop below then runs zero times.
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activityNamed(named)));
        }
        // Screens are numbered from 1, and that number prefixes both the printed "screen N" line
        // and the picture's file name, for example "1-<SimpleName>.png".
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // The activity is taken before setup so that, if setup throws, show can still print
            // and save whatever it had built.
            Activity activity = controller.get();
            Intent next = null;
            try {
                controller.setup();
                // Wait for the server's replies and let the screen's own delays run out.
                for (int step = 0; step < 20 && next == null; step++) {
                    Pump.settle(100);
                    Pump.advance(Duration.ofMillis(500));
                    next = shadowOf(activity).getNextStartedActivity();
                }
            } catch (RuntimeException crash) {
                show(screen, activity);
                System.out.println("  the app stopped here: " + crash);
                return;
            }
            show(screen, activity);
            // This runs only when the screen started nothing by itself. agree returns false when
            // no dialog is showing or no view in it reads exactly 同意, and next then stays null,
            // which ends the loop.
            if (next == null && agree()) {
                // The first launch asks for consent: agreeing goes on, as a user would.
                for (int step = 0; step < 20 && next == null; step++) {
                    Pump.settle(100);
                    next = shadowOf(activity).getNextStartedActivity();
                }
            }
            // An intent with no component cannot be built into an activity here, so it is printed
            // and the next started intent is taken instead. When none is left, next becomes null
            // and the loop stops.
            while (next != null && next.getComponent() == null) {
                System.out.println("  opens outside the app: " + next);
                next = shadowOf(activity).getNextStartedActivity();
            }
            intent = next;
        }
    }

    /** The manifest's activity with that name, simple or full. */
    private static String activityNamed(String named) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Accepts either the full class name or a simple name preceded by a dot. When two
            // activities share a simple name, the first one in manifest order wins.
            if (info.name.equals(named) || info.name.endsWith("." + named)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity named " + named + " in the manifest");
    }

    private static void show(int screen, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen " + screen + ": " + name + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        System.out.println("  texts: " + texts(root, new ArrayList<>()));
        File png = save(root, screen + "-" + name);
        // getLatestDialog is the most recent dialog Robolectric saw created, which could belong to
        // an earlier screen. The isShowing check keeps dialogs that have been dismissed out of the
        // output.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("  dialog: " + texts(dialogRoot, new ArrayList<>()));
            save(dialogRoot, screen + "-" + name + "-dialog");
        }
        System.out.println("  picture: " + png);
    }

    /** Taps "同意" on the dialog showing, if there is one. */
    private static boolean agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text merely contains the string, so the
        // equals check below keeps only views whose whole text is 同意.
        dialog.getWindow().getDecorView().findViewsWithText(found, "同意", View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals("同意")) {
                System.out.println("  taps 同意");
                // performClick returns whether a click listener ran, so agree reports true only
                // when the tap was handled.
                return view.performClick();
            }
        }
        return false;
    }

    /**
     * Walks the tree depth-first in child order. A view that is INVISIBLE or GONE is skipped
     * together with all its children. Non-empty texts of every TextView subclass, such as buttons,
     * are appended to out, which is returned so calls can nest.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }

    private static File save(View view, String name) throws IOException {
        // The path is relative, so it resolves against the working directory of the test run.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        // A view that was never laid out has a zero size, and createBitmap throws on a zero
        // dimension. In that case the path is returned without any file being written.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return file;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes draw put real pixels into the bitmap.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
