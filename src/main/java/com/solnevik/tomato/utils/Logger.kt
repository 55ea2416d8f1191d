/*
 * Sends debug lines to Logcat under the caller's tag.
 */
package com.solnevik.tomato.utils

import android.util.Log

/**
 * Debug log.
 */
object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
