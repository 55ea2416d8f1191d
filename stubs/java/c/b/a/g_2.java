package c.b.a;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Stand-in for the touch gesture detector of the "Androids" library (JitPack only, not served),
 * under the shortened names MiddleDoodleView uses: b(event) feeds a touch event; the listener
 * hears a(down) when a scroll begins, onScroll while it moves, e(up) when it ends, and
 * onSingleTapUp. Built on the platform's GestureDetector.
 */
public class g_2 {
    private final GestureDetector detector;
    private final b_2 listener;
    private MotionEvent down;
    private boolean scrolling;

    public g_2(Context context, b_2 listener) {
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
                    g_2.this.listener.a(down);
                }
                return g_2.this.listener.onScroll(down, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return g_2.this.listener.onSingleTapUp(event);
            }
        });
    }

    /** Returns true when the event was used, which is always so for the down that starts a gesture. */
    public boolean b(MotionEvent event) {
        boolean used = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (scrolling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            scrolling = false;
            listener.e(event);
            used = true;
        }
        return used;
    }

    public abstract static class b_2 {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /** A scroll begins, at the down event. */
        public void a(MotionEvent event) {
        }

        /** A scroll ends, at the up event. */
        public void e(MotionEvent event) {
        }

        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }
    }
}
