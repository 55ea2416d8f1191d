package com.solnevik.tomato.utils

import android.view.View

/**
 * Runs block with the view when it is clicked; nothing happens for a null view.
 */
fun <T : View> click(view: T?, block: (T) -> Unit) {
    // Replaces any click listener the view already had.
    view?.setOnClickListener { block(view) }
}

@JvmName("clickExt")
fun <T : View> T.click(block: (T) -> Unit) = click(this, block)
