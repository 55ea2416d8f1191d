/*
 * Drives several custom views directly, with no activity, and checks what each one visibly does.
 * The radar view's angle is checked after drawing, the touch view's pixels during and after a
 * stroke, and the refresh header's colours. Also checked are the layout manager's scroll switch,
 * the camera preview start, and the load-more footer's texts and icons through one load cycle. The
 * views must be laid out before they are drawn, because the pixel helper sizes its bitmap from the
 * view.
 */
package com.solnevik.tomato.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnevik.tomato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Canvas and Bitmap really draw, so getPixel reads painted colours
 * rather than an empty bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachViewDrawsOrLaysOutAsItsCodeSays() {
        RadarView3 radar = new RadarView3(context);
        radar.layout(0, 0, 300, 200);
        radar.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        radar.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // After exactly two draw calls, angle must be 4. A change to how far one draw turns it, or
        // to its starting value, fails here.
        assertEquals(4f, radar.angle, 0.001f);

        TouchView touch = new TouchView(context, null);
        touch.layout(0, 0, 100, 100);
        // The stroke runs from (10,50) to (90,50), so it crosses the pixel at (50,50) that is
        // checked below.
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 50, 0));
        // A non-zero ARGB value means something was painted there while the finger is still down.
        assertNotEquals(0, pixel(touch, 50, 50));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 50, 0));
        // 0 is fully transparent, so lifting the finger must leave nothing drawn at that point.
        assertEquals(0, pixel(touch, 50, 50));

        MyRefreshHeader header = new MyRefreshHeader(context, null);
        // The cast requires the background to be a plain ColorDrawable; any other drawable throws
        // ClassCastException.
        assertEquals(ContextCompat.getColor(context, R.color.background_1), ((ColorDrawable) header.getBackground()).getColor());
        assertEquals(ContextCompat.getColor(context, R.color.text_003),
                ((TextView) header.findViewById(R.id.srl_classics_title)).getCurrentTextColor());

        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context, null, 0, 0);
        // Scrolling is off until scrollEnabled is set, and the next line sets it.
        assertFalse(manager.canScrollVertically());
        manager.scrollEnabled = true;
        assertTrue(manager.canScrollVertically());

        CameraView preview = new CameraView(context, null);
        preview.camera = Camera.open();
        preview.holder = preview.getHolder();
        // The surfaceCreated call is made by hand with the camera and holder fields already
        // filled, and it must start the preview on that very holder.
        preview.surfaceCreated(preview.holder);
        assertTrue(shadowOf(preview.camera).isPreviewing());
        assertSame(preview.holder, shadowOf(preview.camera).getPreviewDisplay());
    }

    @Test
    public void loadMoreFooterShowsItsThreeTextsThroughALoad() {
        // Inflating from the layout, rather than calling a constructor, gives the footer its child
        // views (tipText, progressBar, arrowView).
        ClassicLoadMoreFooterView footer = (ClassicLoadMoreFooterView) LayoutInflater.from(context)
                .inflate(R.layout.layout_classic_load_more_footer, null);
        footer.onPrepare();
        // Offsets are negative when the footer is pulled up. With a triggerOffset of 100, -99 is
        // one pixel short of the trigger and shows the first text, while -100 reaches it and shows
        // the second.
        footer.onMove(1 - footer.triggerOffset, false, false);
        assertEquals("上拉加载更多", footer.tipText.getText().toString());
        footer.onMove(-footer.triggerOffset, false, false);
        assertEquals("松开刷新数据", footer.tipText.getText().toString());
        footer.onRelease();
        footer.onLoadMore();
        assertEquals("正在加载更多", footer.tipText.getText().toString());
        assertEquals(View.VISIBLE, footer.progressBar.getVisibility());
        footer.onComplete();
        assertEquals(View.GONE, footer.progressBar.getVisibility());
        assertEquals(View.VISIBLE, footer.arrowView.getVisibility());
        footer.onReset();
        assertEquals(View.GONE, footer.arrowView.getVisibility());
    }

    /**
     * The view's width and height come from layout(); on an unlaid-out view they are 0, and
     * createBitmap throws IllegalArgumentException.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
