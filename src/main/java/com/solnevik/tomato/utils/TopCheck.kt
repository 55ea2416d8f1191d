/*
 * Treats null, empty text and the literal text "null" as absent.
 */
package com.solnevik.tomato.utils

fun isNotNull(s: String?): Boolean = !s.isNullOrEmpty() && s != "null"

@get:JvmName("isNotNullExt")
val String?.isNotNull: Boolean
    get() = isNotNull(this)
