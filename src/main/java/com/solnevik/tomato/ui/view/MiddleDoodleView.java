/*
 * A finger-drawing view: each drag adds a smoothed stroke in the current color, and with deletion
 * on, a tap removes the first stroke whose bounds hold the point. Every touch goes from
 * dispatchTouchEvent to a TouchGestureDetector, whose listener builds PathItem entries in paths;
 * onDraw paints them in order, each shifted by its x and y. A non-null selectedPath turns a drag
 * into moving that stroke, but the tap handler leaves it null after every tap and nothing else
 * here sets it, so drags here always draw.
 */
package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.forward.androids.TouchGestureDetector;

import java.util.ArrayList;
import java.util.List;

public class MiddleDoodleView extends View {
    /**
     * Shared by every stroke; onDraw sets its color per item, so the red set below is overwritten
     * before any stroke is drawn.
     */
    public Paint paint = new Paint();
    /**
     * Strokes in the order drawn, later ones on top; the tap test stops at the earliest match.
     */
    public List<PathItem> paths = new ArrayList<>();
    /**
     * Last touch point, used as the control point of the next curve segment.
     */
    public float lastX;
    public float lastY;
    public PathItem currentPath;
    public PathItem selectedPath;
    public boolean deletable = false;
    /**
     * Color string for new strokes, parsed with Color.parseColor in onDraw, so it must be a form
     * that method accepts.
     */
    public String color = "#000000";

    public MiddleDoodleView(Context context) {
        super(context);
        this.paint.setColor(Color.RED);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(20.0f);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.gestureDetector = new TouchGestureDetector(getContext(), new TouchGestureDetector.OnTouchGestureListener() {
            public RectF bounds = new RectF();

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("onScroll: ");
                stringBuilder.append(e2.getX());
                stringBuilder.append(" ");
                stringBuilder.append(e2.getY());
                // onScroll and onScrollEnd use currentPath, so they depend on onScrollBegin having
                // created it for this drag.
                if (MiddleDoodleView.this.selectedPath == null) {
                    // Curves through the last point to the midpoint of it and the new one: from
                    // last (10, 10) and a touch at (30, 20), the segment ends at (20, 15).
                    MiddleDoodleView.this.currentPath.path.quadTo(MiddleDoodleView.this.lastX, MiddleDoodleView.this.lastY, (e2.getX() + MiddleDoodleView.this.lastX) / 2.0f, (e2.getY() + MiddleDoodleView.this.lastY) / 2.0f);
                    MiddleDoodleView.this.lastX = e2.getX();
                    MiddleDoodleView.this.lastY = e2.getY();
                } else {
                    MiddleDoodleView.this.selectedPath.x = MiddleDoodleView.this.selectedPath.x - distanceX;
                    MiddleDoodleView.this.selectedPath.y = MiddleDoodleView.this.selectedPath.y - distanceY;
                }
                MiddleDoodleView.this.invalidate();
                return true;
            }

            @Override
            public void onScrollBegin(MotionEvent event) {
                if (MiddleDoodleView.this.selectedPath == null) {
                    MiddleDoodleView.this.currentPath = new PathItem();
                    MiddleDoodleView.this.currentPath.color = MiddleDoodleView.this.color;
                    // Added at once so the stroke shows while it is still being drawn.
                    MiddleDoodleView.this.paths.add(MiddleDoodleView.this.currentPath);
                    MiddleDoodleView.this.currentPath.path.moveTo(event.getX(), event.getY());
                    MiddleDoodleView.this.lastX = event.getX();
                    MiddleDoodleView.this.lastY = event.getY();
                }
                MiddleDoodleView.this.invalidate();
            }

            @Override
            public void onScrollEnd(MotionEvent event) {
                if (MiddleDoodleView.this.selectedPath == null) {
                    MiddleDoodleView.this.currentPath.path.quadTo(MiddleDoodleView.this.lastX, MiddleDoodleView.this.lastY, (event.getX() + MiddleDoodleView.this.lastX) / 2.0f, (event.getY() + MiddleDoodleView.this.lastY) / 2.0f);
                    MiddleDoodleView.this.currentPath = null;
                }
                MiddleDoodleView.this.invalidate();
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (!MiddleDoodleView.this.deletable) {
                    return true;
                }
                // A tap on a path's bounds removes that path
                boolean selected = false;
                for (PathItem item : MiddleDoodleView.this.paths) {
                    // Bounds come in the path's own coordinates, so they are shifted by the
                    // stroke's offset to match where onDraw paints it.
                    item.path.computeBounds(this.bounds, true);
                    this.bounds.offset(item.x, item.y);
                    if (this.bounds.contains(event.getX(), event.getY())) {
                        MiddleDoodleView.this.selectedPath = item;
                        selected = true;
                        break;
                    }
                }
                if (!selected) {
                    MiddleDoodleView.this.selectedPath = null;
                } else {
                    MiddleDoodleView.this.paths.remove(MiddleDoodleView.this.selectedPath);
                    MiddleDoodleView.this.selectedPath = null;
                }
                MiddleDoodleView.this.invalidate();
                return true;
            }
        });
    }

    public TouchGestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the detector consumes an event, normal dispatch, and with it onTouchEvent and click
        // listeners, is skipped.
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (PathItem pathItem : this.paths) {
            canvas.save();
            canvas.translate(pathItem.x, pathItem.y);
            this.paint.setColor(Color.parseColor(pathItem.color));
            canvas.drawPath(pathItem.path, this.paint);
            canvas.restore();
        }
    }

    /**
     * Only later strokes take the new color; each PathItem keeps its own.
     */
    public void setColorParse(String color) {
        this.color = color;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public static class PathItem {
        public Path path;
        public float x;
        public float y;
        public String color = "#000000";

        public PathItem() {
            this.path = new Path();
        }
    }
}
