/*
 * Draws a grey track with a red filled part up to a round thumb, and a red bubble above the thumb
 * showing the rounded value. Range and value come in through ConfigBuilder.build(), which calls
 * config. Touches map the finger's x between the track's ends to a whole number within min and
 * max, then redraw. The listener is called on each change and again on lift or cancel.
 */
package com.solnevik.tomato.ui.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.ui.widget.seekbar.ConfigBuilder;

/**
 * A seek bar over a float range in whole steps, whose thumb carries a bubble with the value.
 * Dragging reports each change and the value where the finger lifts.
 */
public class BubbleSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once when the view is made; every size here is a dp count times this value.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private float min = 0f;
    private float max = 100f;
    private float progress = 0f;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this, min, max, progress);
    }

    /** Applied by ConfigBuilder.build(): the value is kept within the range. */
    public void config(float min, float max, float progress) {
        this.min = min;
        // A max below min is raised to min: config(10, 5, 7) gives the range 10..10 and the value
        // 10.
        this.max = Math.max(min, max);
        this.progress = Math.max(min, Math.min(this.max, progress));
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for 44dp; an exact spec overrides it, and an at-most spec can shrink it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (44 * density), heightMeasureSpec));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    /**
     * The track is inset by the thumb radius, so the thumb at either end stays clear of the
     * padding.
     */
    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - thumbRadius() - 4 * density;
        // A value of 25 in 0..100 on a track from 20 to 220 puts the thumb at 70. An empty range
        // puts it at the start instead of dividing by zero.
        float x = max > min ? trackStart() + (trackEnd() - trackStart()) * (progress - min) / (max - min) : trackStart();
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.parseColor("#BDBDBD"));
        canvas.drawLine(trackStart(), y, trackEnd(), y, paint);
        paint.setColor(Color.parseColor("#E53935"));
        canvas.drawLine(trackStart(), y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius(), paint);
        // The bubble centre sits 20dp above the track line, and the bubble has an 11dp radius.
        float bubbleY = y - thumbRadius() - 12 * density;
        canvas.drawCircle(x, bubbleY, 11 * density, paint);
        paint.setColor(Color.WHITE);
        // Ascent is negative, so subtracting half of descent plus ascent centres the text on the
        // bubble.
        canvas.drawText(String.valueOf(getProgress()), x, bubbleY - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the drag; the down event then falls through
                // to the move case.
                getParent().requestDisallowInterceptTouchEvent(true);
                // and takes the value where the finger lands, as a move does
            case MotionEvent.ACTION_MOVE:
                float span = trackEnd() - trackStart();
                float ratio = span > 0 ? Math.max(0f, Math.min(1f, (event.getX() - trackStart()) / span)) : 0f;
                // With the range 0..10 and a ratio of 0.46, this gives 4.6, which rounds to 5.
                float value = Math.round(min + ratio * (max - min));
                if (value != progress) {
                    // Rounding can pass a fractional max: with max 10.6, the right end rounds to
                    // 11 and is held to 10.6.
                    progress = Math.max(min, Math.min(max, value));
                    invalidate();
                    if (listener != null) {
                        listener.onProgressChanged(this, getProgress(), progress, true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // Sent on every lift or cancel, even when the value never changed.
                    listener.onProgressFinished(this, getProgress(), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onProgressFinished(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
