package com.solnevik.tomato.base

import android.app.Activity

/**
 * The floating prompter window: SetSuspensionActivity hands it the script's text.
 */
class FloatWindowViewModel : BaseViewModel() {

    /** Shows the text as a scrolling float over other apps. */
    fun createTextFloat(activity: Activity, text: String) {
    }
}
