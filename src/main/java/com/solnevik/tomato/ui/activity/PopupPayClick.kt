/*
 * Runs when a payment popup button is clicked: it closes the popup, restores full background
 * opacity and starts payment by code.
 */
package com.solnevik.tomato.ui.activity

import android.widget.Button
import app.main.common.ui.dialog.PayPopWindow
import kotlin.jvm.internal.Ref

class PopupPayClick(
    private val popWindow: PayPopWindow,
    private val activity: VipActivity,
    private val id: Int,
    private val code: String,
    private val flag: Ref.IntRef
) : (Button) -> Unit {
    override fun  invoke (v: Button){
        popWindow.dismiss()
        activity.bgAlpha(1f)
        // flag.element is read at click time, so changes made after construction apply.
        VipActivity.payByCode(activity, id, code, flag.element)
    }
}
