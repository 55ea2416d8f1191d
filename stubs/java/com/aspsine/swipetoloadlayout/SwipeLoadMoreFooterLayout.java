package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeToLoadLayout's load-more footer base (the library is not served). The layout
 * that hosts the footer calls, through a load: onPrepare() when a pull starts,
 * onMove(offset, isComplete, automatic) as it is pulled, onRelease() when let go, onLoadMore()
 * while loading, onComplete() when the load is done and onReset() once the footer is back. Each
 * does nothing here.
 */
public class SwipeLoadMoreFooterLayout extends FrameLayout {
    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onPrepare() {
    }

    public void onLoadMore() {
    }

    public void onComplete() {
    }

    public void onMove(int offset, boolean isComplete, boolean automatic) {
    }

    public void onRelease() {
    }

    public void onReset() {
    }
}
