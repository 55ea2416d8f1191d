package com.solnevik.tomato.utils

import com.tencent.mmkv.MMKV

/**
 * The app's default MMKV store.
 */
object MyMMKV {
    val mmkv: MMKV
        get() = MMKV.defaultMMKV()
}
