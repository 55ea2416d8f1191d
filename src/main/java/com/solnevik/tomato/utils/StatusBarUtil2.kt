/*
 * Makes one activity's status bar transparent and then gives it dark icons, both through
 * StatusBarUtils; with() only captures the activity for init().
 */
package com.solnevik.tomato.utils

import android.app.Activity

/**
 * Immersive status bar for one screen: StatusBarUtil2.with(activity).init().
 */
class StatusBarUtil2 private constructor(private val activity: Activity) {
    fun init() {
        StatusBarUtils.setWindowStatusTransparent(activity)
        StatusBarUtils.setWindowStatusBarTitleColor(activity)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): StatusBarUtil2 = StatusBarUtil2(activity)
    }
}
