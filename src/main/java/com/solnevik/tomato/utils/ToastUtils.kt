/*
 * Shows a short toast, called as a plain function or on a Context.
 */
package com.solnevik.tomato.utils

import android.content.Context
import android.widget.Toast

fun toast(context: Context, msg: String?) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

@JvmName("toastExt")
fun Context.toast(msg: String) = toast(this, msg)
