package com.solnevik.tomato.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.solnevik.tomato.R
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil

/**
 * The countdown before recording or floating: startAnim() shows the seconds of the chosen delay
 * (SaveUtil.delayTime) one by one in the image, a second each, then tells the finish
 * listener. The views and listener are those of the last initAnim.
 */
object CountDownAnimUtil {
    private val digits = intArrayOf(
        R.drawable.countdown_1, R.drawable.countdown_2, R.drawable.countdown_3,
        R.drawable.countdown_4, R.drawable.countdown_5, R.drawable.countdown_6,
        R.drawable.countdown_7, R.drawable.countdown_8, R.drawable.countdown_9
    )
    /**
     * Ticks run on the main thread because they touch the image view.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var image: ImageView? = null
    private var layout: RelativeLayout? = null
    private var listener: OnFinishListener? = null

    interface OnFinishListener {
        fun finish()
    }

    fun initAnim(image: ImageView, layout: RelativeLayout): CountDownAnimUtil {
        this.image = image
        this.layout = layout
        return this
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        this.listener = listener
    }

    fun startAnim() {
        // Clears a countdown still pending, so a restart never runs two at once.
        handler.removeCallbacksAndMessages(null)
        layout?.visibility = View.VISIBLE
        tick(SaveUtil.delayTime)
    }

    private fun tick(secondsLeft: Int) {
        // A delay of 0 or less finishes at once, with the layout already shown. The layout is left
        // visible when finish() runs.
        if (secondsLeft <= 0) {
            listener?.finish()
            return
        }
        // A delay of 3 shows countdown_3, then countdown_2, then countdown_1, and finishes 3 s
        // after the start. Delays above 9 show countdown_9 until they count down to 9.
        image?.setImageResource(digits[(secondsLeft - 1).coerceAtMost(digits.size - 1)])
        handler.postDelayed({ tick(secondsLeft - 1) }, 1000)
    }
}
