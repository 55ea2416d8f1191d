/*
 * Builds animators that slide a floating window's view along one axis between its current position
 * and a point just past a screen edge. computeDockTarget picks the edge from the SidePattern, or
 * from the nearest edge for the automatic patterns, and returns the target, the current coordinate
 * and the axis. The enter animation runs from the target to the current coordinate, and the exit
 * animation runs the other way. On each frame, UpdateListener writes the animated value into
 * params.x or params.y and pushes it with updateViewLayout.
 */
package app.dock

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import app.floating.enums.SidePattern
import app.floating.interfaces.FloatAnimator
import app.floating.utils.DisplayUtils
import kotlin.math.min

open class DockAnimator : FloatAnimator {
    override fun createEnterAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator = createAnimator(view, params, windowManager, sidePattern, false)

    override fun createExitAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator = createAnimator(view, params, windowManager, sidePattern, true)

    private fun createAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        manager: WindowManager,
        sidePattern: SidePattern,
        isExit: Boolean
    ): Animator {
        // The target is computed once, when the animator is created, from the params and view
        // bounds as they are at that moment; later moves of the window do not change it.
        val dockTarget = computeDockTarget(view, params, manager, sidePattern)
        // Example with pattern RIGHT, a display 1080 wide and params.x = 100: dockTarget is (1080,
        // 100, true), so enter animates x from 1080 to 100 and exit from 100 to 1080.
        return ValueAnimator.ofInt(
            if (isExit) dockTarget.second else dockTarget.first,
            if (isExit) dockTarget.first else dockTarget.second
        ).apply {
            // The listener keeps a reference to this animator so it can cancel it from inside an
            // update.
            addUpdateListener(UpdateListener(this, dockTarget, params, manager, view))
        }
    }

    /**
     * Applies each animated value to the one window coordinate chosen by dockTarget.third.
     */
    class UpdateListener(
        private val animator: ValueAnimator,
        private val dockTarget: Triple<Int, Int, Boolean>,
        private val params: WindowManager.LayoutParams,
        private val manager: WindowManager,
        private val view: View
    ) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            try {
                val value = animation.animatedValue as Int
                if (dockTarget.third) params.x = value
                else params.y = value
                // If updateViewLayout throws, for example because the view is no longer attached
                // to the window manager, the animator is cancelled so later frames do not retry.
                manager.updateViewLayout(view, params)
            } catch (e: Exception) {
                animator.cancel()
            }
        }
    }

    /**
     * 对于状态栏的处理
     */
    private fun getStatusBarOffset(view: View, params: WindowManager.LayoutParams): Int {
        // Returns the status bar height only when the view's on-screen top equals params.y, and 0
        // otherwise; callers add it to the bottom target.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return if (location[1] == params.y) DisplayUtils.getStatusBarHeight(view)
        else 0
    }


    /**
     * 枚举每种吸附状态下对应的吸附坐标
     * 第一个参数为吸附坐标，第二个参数为当前坐标，第三个为是否设置为x轴
     */
    private fun computeDockTarget(
        view: View, params: WindowManager.LayoutParams,
        manager: WindowManager,
        sidePattern: SidePattern
    ): Triple<Int, Int, Boolean> {
        // The spaces use view.right and view.bottom as the view's extent. Example: width 1080,
        // params.x = 100 and view.right = 200 give leftSpace 100 and rightSpace 780.
        val rect = Rect()
        manager.defaultDisplay.getRectSize(rect)
        val leftSpace = params.x
        val rightSpace = rect.right - (params.x + view.right)
        val topSpace = params.y
        val bottomSpace = rect.bottom - (params.y + view.bottom)
        //获取最近水平边的距离
        val horizontalMinRange = min(leftSpace, rightSpace)
        //获取最近的垂直边距离
        val verticalMinRange = min(topSpace, bottomSpace)

        //定义一个转向坐标，用于吸附在屏幕左右边
        var toXSide = 0

        //定义一个转向坐标，用于吸附在屏幕上下边
        var toYSide = 0

        //定义当前吸附的x设置
        var currentX = 0

        //定义当前吸附的y设置
        var currentY = 0
        //定义boolean ， true时表示设置x轴，否则设置y轴
        var needSetX = true
        when (sidePattern) {
            SidePattern.LEFT, SidePattern.RESULT_LEFT -> {
                currentX = params.x
                // -view.right puts the view's right edge at x = 0, so the whole view is off the
                // left side.
                toXSide = -view.right
            }
            SidePattern.RIGHT, SidePattern.RESULT_RIGHT -> {
                currentX = params.x
                // rect.right puts the view's left edge at the display's right edge, so it is fully
                // off screen.
                toXSide = rect.right
            }
            SidePattern.TOP, SidePattern.RESULT_TOP -> {
                needSetX = false
                currentY = params.y
                toYSide = -view.bottom
            }
            SidePattern.BOTTOM, SidePattern.RESULT_BOTTOM -> {
                needSetX = false
                currentY = params.y
                toYSide = getStatusBarOffset(view, params) + rect.bottom
            }
            // When the spaces are equal, the strict comparison sends the view to the right edge.
            SidePattern.DEFAULT, SidePattern.AUTO_HORIZONTAL, SidePattern.RESULT_HORIZONTAL -> {
                currentX = params.x
                toXSide = if (leftSpace < rightSpace)//当左边距离小于右边时移向左边
                    -view.right
                else
                    rect.right
            }
            SidePattern.AUTO_VERTICAL, SidePattern.RESULT_VERTICAL -> {
                needSetX = false
                currentY = params.y
                // When the spaces are equal, the view goes to the bottom edge.
                toYSide = if (topSpace < bottomSpace)//当上面距离小于底部时移向上面
                    -view.bottom
                else
                    getStatusBarOffset(view, params) + rect.bottom
            }
            else -> {
                // All other patterns dock to the nearest of the four edges; when the horizontal
                // and vertical minimums are equal, the horizontal axis wins.
                if (horizontalMinRange <= verticalMinRange) {//左右最近
                    currentX = params.x
                    toXSide = if (leftSpace < rightSpace)//当左边距离小于右边时移向左边
                        -view.right
                    else
                        rect.right
                } else {
                    needSetX = false
                    currentY = params.y
                    toYSide = if (topSpace < bottomSpace)//当上面距离小于底部时移向上面
                        -view.bottom
                    else
                        getStatusBarOffset(view, params) + rect.bottom
                }
            }
        }
        // The unused axis's pair is dropped, so the Triple always holds the coordinates of the
        // axis named by its third value.
        return Triple(if (needSetX) toXSide else toYSide, if (needSetX) currentX else currentY, needSetX)
    }
}
