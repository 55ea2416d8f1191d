/*
 * Lets the user draw a single finger stroke that disappears as soon as the finger lifts.
 * onTouchEvent builds the shared Path from touch events and invalidates, and onDraw paints that
 * path with a 4 dp stroke that has round caps and joins.
 */
package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnevik.tomato.utils.DensityUtil;

public class TouchView extends View {
    public Path path;
    public Paint strokePaint;

    public TouchView( Context context,  AttributeSet attributeSet) {
        super( context,  attributeSet);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width comes from passing 4 to DensityUtil.dip2px with this view's context.
        this.strokePaint.setStrokeWidth(DensityUtil.INSTANCE.dip2px(getContext(), 4));
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(this.path, this.strokePaint);
    }

    @Override
    public boolean onTouchEvent( MotionEvent motionEvent) {
        boolean onTouchEvent;
        int actionMasked = motionEvent.getActionMasked();
        // Every action returns true, including DOWN, which Android requires for the view to
        // receive the following MOVE and UP events.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    // Each move adds a straight segment from the last point, so the stroke is a
                    // polyline through the sampled touch positions.
                    this.path.lineTo(motionEvent.getX(), motionEvent.getY());
                    invalidate();
                    onTouchEvent = true;
                }
                onTouchEvent = true;
            } else {
                // Lifting the finger clears the path, so a stroke stays visible only while the
                // finger is down.
                this.path.reset();
                invalidate();
                onTouchEvent = true;
            }
        } else {
            // A new touch starts a fresh path at the touch point rather than joining the previous
            // stroke.
            this.path.reset();
            this.path.moveTo(motionEvent.getX(), motionEvent.getY());
            invalidate();
            onTouchEvent = true;
        }
        return onTouchEvent;
    }
}
