/*
 * Draws an animated radar that redraws itself every frame: fixed rings and a crosshair,
 * short-lived blips that grow and fade, and a gradient sweep that turns around the center. All
 * animation state lives in the view's fields, namely the sweep angle and the blip list. onDraw
 * advances that state itself and ends by calling invalidate, so the next frame is always
 * requested. RadarPoint holds one blip's position, size and fading alpha, and Companion supplies
 * the helper that swaps a color's alpha channel.
 */
package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RadarView3 extends View {
    /**
     * Sweep rotation in degrees, kept in [0, 360) by the modulo in onDraw and advanced by 2 each
     * frame.
     */
    public float angle;
    public final int lineColor = Color.parseColor("#91D7F4");
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int ringCount = 3;
    public final float sweepSpeed = 3.0f;
    public Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Companion companion = new Companion(null);
    /**
     * Live blips; one is added only while the size is below maxPoints, so the list never holds
     * more than maxPoints entries.
     */
    public List<RadarPoint> points = new ArrayList();
    public int maxPoints = 4;
    public final float speedDivisor = 3.0f;

    public static final class RadarPoint {
        public float alpha;
        public int color;
        public float radius;
        public float x;
        public float y;

        public RadarPoint(float x, float y, float radius, int color, float alpha) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
            this.alpha = alpha;
        }

        public final float getAlpha() {
            return this.alpha;
        }

        public final int getColor() {
            // The float alpha is truncated to an int and placed over the blip's RGB; pruning in
            // onDraw removes a blip once alpha drops below 0, so the drawn value stays at or above
            // 0.
            return RadarView3.companion.withAlpha(this.color, (int) this.alpha);
        }

        public final float getRadius() {
            return this.radius;
        }

        public final float getX() {
            return this.x;
        }

        public final float getY() {
            return this.y;
        }

        public final void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public final void setRadius(float radius) {
            this.radius = radius;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion( DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Keeps the red, green and blue of color and replaces only its alpha, which Color.argb
         * expects in the range 0 to 255.
         */
        public final int withAlpha(int color, int alpha) {
            return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    public RadarView3( Context context) {
        super( context);
        initPaints();
    }

    public RadarView3( Context context,  AttributeSet attributeSet) {
        super( context,  attributeSet);
        initPaints();
    }

    /**
     * Called by both constructors; the dotPaint color set here is overwritten for each blip in
     * onDraw.
     */
    public final void initPaints() {
        this.linePaint.setStrokeWidth(1.0f);
        this.linePaint.setColor(this.lineColor);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.dotPaint.setColor(this.lineColor);
    }

    @Override
    public void onDraw( Canvas canvas) {
        int ring = 0;
        super.onDraw(canvas);
        // Radius is half the smaller padded dimension, and the center is measured from the
        // top-left padding, so in a non-square view the radar sits against the top or left edge of
        // the content area.
        int radius = Math.min((getWidth() - getPaddingLeft()) - getPaddingRight(), (getHeight() - getPaddingTop()) - getPaddingBottom()) / 2;
        int cx = getPaddingLeft() + radius;
        int cy = getPaddingTop() + radius;
        int rings = this.ringCount;
        // Loop runs for ring 0 through ringCount inclusive, so with 3 it draws radii of the full
        // radius, 2/3 and 1/3 of it, and 0.
        if (0 <= rings) {
            while (true) {
                int nextRing = ring + 1;
                canvas.drawCircle(cx, cy, radius - ((radius * ring) / this.ringCount), this.linePaint);
                if (ring == rings) {
                    break;
                }
                ring = nextRing;
            }
        }
        float centerY = cy;
        canvas.drawLine(cx - radius, centerY, cx + radius, centerY, this.linePaint);
        float centerX = cx;
        canvas.drawLine(centerX, cy - radius, centerX, cy + radius, this.linePaint);
        // Pick a random spot inside the radar; a blip is spawned there once in a while
        int range = radius - 20;
        // dx is below range and dy is below the chord height at dx, so the offset always lies
        // inside a circle of radius range; e.g. radius 100 gives range 80, and dx 48 limits dy to
        // under 64.
        int dx = (int) (Math.random() * range);
        int dy = (int) (Math.random() * Math.sqrt(range * range - dx * dx));
        // Each coordinate's sign comes from its own coin flip, so spawned blips can land in all
        // four quadrants.
        int pointX = (int) (Math.random() * 2) == 0 ? cx + dx : cx - dx;
        int pointY = (int) (Math.random() * 2) == 0 ? cy + dy : cy - dy;
        // About one frame in twenty spawns a blip, which starts at radius 0 and full alpha.
        if ((int) (Math.random() * 20) == 0 && this.points.size() < this.maxPoints) {
            this.points.add(new RadarPoint(pointX, pointY, 0.0f, this.lineColor, 255.0f));
        }
        for (RadarPoint radarPoint : this.points) {
            this.dotPaint.setColor(radarPoint.getColor());
            canvas.drawCircle(radarPoint.getX(), radarPoint.getY(), radarPoint.getRadius(), this.dotPaint);
            // Each frame a blip grows by about 0.111 and fades by about 1.417, so from radius 0
            // and alpha 255 it reaches both the radius limit of 20 and zero alpha after roughly
            // 180 frames.
            radarPoint.setRadius(radarPoint.getRadius() + (0.33333334f / this.speedDivisor));
            radarPoint.setAlpha(radarPoint.getAlpha() - (4.25f / this.speedDivisor));
        }
        // Removal goes through the iterator so the list is not changed while the for-each loop
        // above walks it.
        Iterator<RadarPoint> it = this.points.iterator();
        while (it.hasNext()) {
            RadarPoint point = it.next();
            if (point.getRadius() > 20.0f || point.getAlpha() < 0.0f) {
                it.remove();
            }
        }
        // The colors stay transparent up to 60% of the turn, ramp to alpha 168 at 99% and reach
        // full strength at the very end, giving a bright leading edge with a fading tail.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[]{0, companion.withAlpha(this.lineColor, 0), companion.withAlpha(this.lineColor, 168), companion.withAlpha(this.lineColor, 255), companion.withAlpha(this.lineColor, 255)}, new float[]{0.0f, 0.6f, 0.99f, 0.998f, 1.0f});
        this.sweepPaint.setShader(sweepGradient);
        // A SweepGradient starts at the positive x axis, so the extra -90 moves its start to the
        // top when angle is 0; rotating last leaves the rings and blips unrotated.
        canvas.rotate(this.angle + (-90), centerX, centerY);
        canvas.drawCircle(centerX, centerY, radius, this.sweepPaint);
        // (360 / 3) / 60 is 2 degrees per frame, a full turn every 180 frames; at 60 frames per
        // second that is 3 seconds, matching sweepSpeed.
        this.angle = (this.angle + ((360 / this.sweepSpeed) / 60)) % 360;
        // Requests the next frame unconditionally, so the animation keeps running.
        invalidate();
    }
}
