package com.solnevik.tomato.base

import android.app.Activity
import android.graphics.Color
import android.view.View
import app.settings.AppSettings
import com.solnevik.tomato.ui.view.VerticalMarquee
import com.yhao.floatwindow.FloatWindow

/**
 * The floating prompter window: SetSuspensionActivity hands it the script's text.
 */
class FloatWindowViewModel : BaseViewModel() {

    /**
     * Shows the text as a scrolling float over other apps, in the stored colour, size, float width
     * and height, in place of the one shown before; a tap closes it, and its scrolling ends with it.
     */
    fun createTextFloat(activity: Activity, text: String) {
        // All floats share one tag, so this removes the one from an earlier call.
        FloatWindow.destroy(TAG)
        val marquee = VerticalMarquee(activity.applicationContext)
        marquee.text = text
        marquee.setTextColor(AppSettings.color)
        // TextView's textSize setter takes sp, so the stored 20 scales with the user's font size.
        marquee.textSize = AppSettings.fontSize
        // Alpha 0xCC is 204 of 255, which makes the white background 80% opaque.
        marquee.setBackgroundColor(Color.argb(0xCC, 0xFF, 0xFF, 0xFF))
        marquee.setOnClickListener { FloatWindow.destroy(TAG) }
        marquee.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            // Detaching follows a tap or any later destroy, so scrolling stops either way.
            override fun onViewDetachedFromWindow(view: View) = marquee.release()
        })
        FloatWindow.with(activity)
            .setView(marquee)
            .setWidth(AppSettings.floatWidth.toInt())
            .setHeight(AppSettings.floatHeight.toInt())
            .setX(0, 0f)
            .setY(1, 0f)
            .setDesktopShow(true)
            .setTag(TAG)
            .build()
        FloatWindow.get(TAG).show()
        // Scrolling starts only after show().
        marquee.startScroll()
    }

    companion object {
        const val TAG = "textFloat"
    }
}
