/*
 * Checks DockAnimator's enter and exit animators on a real overlay window of 200 by 100 at x 100,
 * y 50. Each animator is driven by hand: fraction 0 gives the start coordinate and end() the last
 * one. Both are read from the view's own window params, so the animators must write each step to
 * those params through the window manager.
 */
package app.dock

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import org.robolectric.RuntimeEnvironment
import app.floating.enums.SidePattern
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DockAnimatorTest {
    @Test
    fun enterAndExitMoveTheWindowFromAndToTheChosenSide() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screen = Rect().also { manager.defaultDisplay.getRectSize(it) }
        val view = View(context)
        val params = WindowManager.LayoutParams(200, 100, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            0, PixelFormat.TRANSLUCENT).apply { gravity = Gravity.TOP or Gravity.START; x = 100; y = 50 }
        manager.addView(view, params)
        // Runs pending main-thread work so the window is in place before any animator reads or
        // updates it.
        ShadowLooper.idleMainLooper()

        // [start, end] of the animated coordinate, read from the window's own params
        fun run(animator: android.animation.Animator, axis: () -> Int): List<Int> {
            val a = animator as ValueAnimator
            a.setCurrentFraction(0f)
            val start = axis()
            // end() jumps to the final value and calls the update listeners with it.
            a.end()
            return listOf(start, axis())
        }
        val windowParams = { view.layoutParams as WindowManager.LayoutParams }
        val animator = DockAnimator()

        // Entering from the left starts one window width off screen, at -200, and ends at the
        // params' x of 100.
        assertEquals(listOf(-200, 100), run(animator.createEnterAnimator(view, params, manager, SidePattern.LEFT)) { windowParams().x })
        // 50 from the top edge is nearer than the bottom: the window leaves upwards
        assertEquals(listOf(50, -100), run(animator.createExitAnimator(view, params, manager, SidePattern.AUTO_VERTICAL)) { windowParams().y })
        // nearest of all four sides
        params.x = screen.right - 220; params.y = 50
        // The window's right edge is 20 short of the screen's, nearer than the top at 50 or any
        // other side, so it leaves rightwards and ends at x = screen.right, fully off screen.
        assertEquals(listOf(screen.right - 220, screen.right),
            run(animator.createExitAnimator(view, params, manager, SidePattern.AUTO_SIDE)) { windowParams().x })
    }
}
