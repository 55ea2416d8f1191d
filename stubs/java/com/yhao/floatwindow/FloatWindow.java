package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the FloatWindow library (JitPack only, not served): windows kept by tag, whose
 * views are really added to and removed from the WindowManager as overlays. Only the calls the
 * app makes: with(context) and its builder, get(tag), destroy(tag), show() and hide().
 */
public class FloatWindow {
    private static final Map<String, IFloatWindow> windows = new HashMap<>();

    public static IFloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static B with(Context context) {
        return new B(context);
    }

    /** Removes the window from the screen and forgets its tag. */
    public static void destroy(String tag) {
        IFloatWindow window = windows.remove(tag);
        if (window != null) {
            window.remove();
        }
    }

    public static final class B {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private String tag = "default_float_window_tag";

        B(Context context) {
            this.context = context.getApplicationContext();
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int width) {
            this.width = width;
            return this;
        }

        public B setHeight(int height) {
            this.height = height;
            return this;
        }

        /** x as a ratio of the screen's width (screenType 0) or height (1). */
        public B setX(int screenType, float ratio) {
            x = (int) (ratio * screenSize(screenType));
            return this;
        }

        public B setY(int screenType, float ratio) {
            y = (int) (ratio * screenSize(screenType));
            return this;
        }

        /** Shown over other apps too: every window here is a system overlay, so this is always so. */
        public B setDesktopShow(boolean desktopShow) {
            // The flag is ignored; in FloatWindow, false (its default) shows the window only over
            // the app's own activities.
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("FloatWindow: no view set");
            }
            if (windows.containsKey(tag)) {
                throw new IllegalArgumentException("FloatWindow: tag " + tag + " is in use, destroy it first");
            }
            windows.put(tag, new IFloatWindow(this));
        }

        private int screenSize(int screenType) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return screenType == 0 ? metrics.widthPixels : metrics.heightPixels;
        }
    }

    public static class IFloatWindow {
        private final WindowManager windowManager;
        private final View view;
        private final WindowManager.LayoutParams params;
        private boolean added;

        IFloatWindow(B b) {
            windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            view = b.view;
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params = new WindowManager.LayoutParams(b.width, b.height, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = b.x;
            params.y = b.y;
        }

        /** Adds the view to the screen the first time, and shows it again after hide(). */
        public void show() {
            if (!added) {
                // Throws without the draw-over-apps permission, which this stub never requests.
                windowManager.addView(view, params);
                added = true;
            }
            view.setVisibility(View.VISIBLE);
        }

        public void hide() {
            view.setVisibility(View.INVISIBLE);
        }

        void remove() {
            if (added) {
                windowManager.removeViewImmediate(view);
                added = false;
            }
        }
    }
}
