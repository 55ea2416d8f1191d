/*
 * Pull-up load-more footer for SwipeToLoadLayout that swaps its hint text, arrow and spinner as
 * the layout reports each stage. onFinishInflate finds the three child views, so the footer must
 * come from a layout holding status_text, arrow and progress_bar before any stage callback runs.
 */
package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.solnevik.tomato.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    public ImageView arrowView;
    public ProgressBar progressBar;
    public TextView tipText;
    /**
     * Pull distance in pixels, read from resources when the view is built, that separates the two
     * hints in onMove.
     */
    public int triggerOffset = getResources().getDimensionPixelOffset(R.dimen.ptr_trigger_load_more_distance);

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void onLoadMore() {
        this.tipText.setText("正在加载更多");
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        // After loading, the spinner hides and the arrow shows; onReset and onPrepare hide the
        // arrow again.
        this.progressBar.setVisibility(View.GONE);
        this.arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Hints change only while loading isn't complete; with a trigger offset of 60 px, y = -75
        // shows 松开刷新数据 and y = -40 shows 上拉加载更多.
        if (!isComplete) {
            this.arrowView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            // y is negative while pulling up; past the trigger offset a release loads more
            if (-y >= this.triggerOffset) {
                this.tipText.setText("松开刷新数据");
            } else {
                this.tipText.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
        this.arrowView.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.tipText = findViewById(R.id.status_text);
        this.arrowView = findViewById(R.id.arrow);
        this.progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void onPrepare() {
        this.arrowView.setVisibility(View.GONE);
    }
}
