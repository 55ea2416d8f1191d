package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeToLoadLayout's load-more footer base (the library is not served), under the
 * member names ClassicLoadMoreFooterView overrides. The layout that hosts the footer calls, through
 * a load: onPrepare() when a pull starts, c(offset, isComplete, automatic) (onMove) as it is
 * pulled, d() (onRelease) when let go, a() (onLoadMore) while loading, b() (onComplete) when the
 * load is done and e() (onReset) once the footer is back. Each does nothing here.
 */
public class SwipeLoadMoreFooterLayout extends FrameLayout {
    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onPrepare() {
    }

    public void a() {
    }

    public void b() {
    }

    public void c(int offset, boolean isComplete, boolean automatic) {
    }

    public void d() {
    }

    public void e() {
    }
}
