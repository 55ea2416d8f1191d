package app.floating.interfaces

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import app.floating.enums.SidePattern

/**
 * Makes the animators that bring a floating window's view in and take it out.
 */
interface FloatAnimator {
    /**
     * The window's params and manager come with the view, so an animator can move the window
     * itself and not only the view inside it.
     */
    fun createEnterAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator

    fun createExitAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator
}
