package app.floating.utils

import android.view.View

object DisplayUtils {
    /** The system status bar's height in pixels, 0 when the system names none. */
    @JvmStatic
    fun getStatusBarHeight(view: View): Int {
        val resources = view.resources
        // getIdentifier returns 0 when no such resource exists, hence the test below.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
