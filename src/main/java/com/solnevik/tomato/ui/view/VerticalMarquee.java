package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The prompter's text: once started it scrolls up by a step of pixels every STEP_MS until its
 * last line is in view. Stopping keeps the place; resetting goes back to the top.
 */
public class VerticalMarquee extends TextView {
    /**
     * Each step runs on the main looper, so scrollTo and the layout reads happen on the UI thread.
     */
    private static final long STEP_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pixelYOffSet = 2;
    private boolean scrolling;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            int shown = getHeight() - getTotalPaddingTop() - getTotalPaddingBottom();
            // Furthest scroll keeps the last line at the bottom: text 1200 px tall in 400 px of
            // room gives an end of 800. With no layout yet it is 0.
            int end = getLayout() == null ? 0 : Math.max(0, getLayout().getHeight() - shown);
            scrollTo(0, Math.min(end, getScrollY() + pixelYOffSet));
            // Reposts even at the end, so text that grows later scrolls on.
            handler.postDelayed(this, STEP_MS);
        }
    };

    public VerticalMarquee(Context context) {
        super(context);
    }

    public VerticalMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalMarquee(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startScroll() {
        // Without this guard a second start would post a second chain and double the speed.
        if (!scrolling) {
            scrolling = true;
            handler.postDelayed(step, STEP_MS);
        }
    }

    public void stopScroll() {
        scrolling = false;
        handler.removeCallbacks(step);
    }

    public void resetScroll() {
        // Leaves a running scroll going, so it carries on from the top.
        scrollTo(0, 0);
    }

    /** Pixels moved per step: the speed, 0 standing still. */
    public void setPixelYOffSet(int pixelYOffSet) {
        this.pixelYOffSet = pixelYOffSet;
    }

    public void release() {
        stopScroll();
    }
}
