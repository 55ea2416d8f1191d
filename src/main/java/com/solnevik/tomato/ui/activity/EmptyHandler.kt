/*
 * A Handler whose handleMessage ignores every message it receives.
 */
package com.solnevik.tomato.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

class EmptyHandler : Handler() {
    @SuppressLint("HandlerLeak")
    override fun handleMessage(msg: Message) {
    }
}
