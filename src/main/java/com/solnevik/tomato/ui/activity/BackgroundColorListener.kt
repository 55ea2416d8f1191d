/*
 * Applies a colour picked in CameraActivity's colour picker to the text panel's GradientDrawable
 * background and to the swatch tile that opens that picker, keeping both in step.
 */
package com.solnevik.tomato.ui.activity

import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout

import com.solnevik.tomato.R
import com.skydoves.colorpickerview.AlphaTileView

class BackgroundColorListener(private val activity: CameraActivity) : (Int) -> Unit {
    override fun invoke(color: Int) {
        (activity.findViewById<LinearLayout>(R.id.camera_text_content_bg).background as GradientDrawable)
            .setColor(color)
        activity.findViewById<AlphaTileView>(R.id.camera_float_background_color).setPaintColor(color)
    }
}
