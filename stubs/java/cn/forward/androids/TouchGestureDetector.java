package cn.forward.androids;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Stand-in for the touch gesture detector of the "Androids" library (JitPack only, not served):
 * onTouchEvent(event) feeds a touch event; the listener hears onScrollBegin(down) when a scroll
 * begins, onScroll while it moves, onScrollEnd(up) when it ends, and onSingleTapUp. Built on the
 * platform's GestureDetector.
 */
public class TouchGestureDetector {
    private final GestureDetector detector;
    private final OnTouchGestureListener listener;
    private MotionEvent down;
    private boolean scrolling;

    public TouchGestureDetector(Context context, OnTouchGestureListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                down = MotionEvent.obtain(event);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrolling) {
                    scrolling = true;
                    TouchGestureDetector.this.listener.onScrollBegin(down);
                }
                return TouchGestureDetector.this.listener.onScroll(down, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return TouchGestureDetector.this.listener.onSingleTapUp(event);
            }
        });
    }

    /** Returns true when the event was used, which is always so for the down that starts a gesture. */
    public boolean onTouchEvent(MotionEvent event) {
        boolean used = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (scrolling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            scrolling = false;
            listener.onScrollEnd(event);
            used = true;
        }
        return used;
    }

    public abstract static class OnTouchGestureListener {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /** A scroll begins, at the down event. */
        public void onScrollBegin(MotionEvent event) {
        }

        /** A scroll ends, at the up event. */
        public void onScrollEnd(MotionEvent event) {
        }

        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }
    }
}
