package com.solnevik.tomato.utils

import android.app.Activity
import android.content.Context

object DensityUtil {
    fun dip2px(context: Context, dpValue: Int): Int {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * A window that shares the screen (multi-window or picture-in-picture) keeps the plain
     * toolbar height.
     */
    fun isSmallWindow(activity: Activity): Boolean {
        return activity.isInMultiWindowMode || activity.isInPictureInPictureMode
    }
}
