/*
 * Builder whose draw method throws NullPointerException on every call.
 */
package app.ui.base;

import android.graphics.Canvas;

/**
 * 可绘制Builder
 *
 */
public class DrawableBuilder extends BaseBuilder<DrawableBuilder> {
    /**
     * 绘制方法
     */
    public void draw(Canvas canvas) {
        throw new NullPointerException();
    }

}
