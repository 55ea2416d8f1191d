/*
 * Applies a colour picked in CameraActivity's colour picker to the VerticalMarquee text and to the
 * swatch tile that opens that picker, keeping the two in step.
 */
package com.solnevik.tomato.ui.activity

import com.solnevik.tomato.R
import com.solnevik.tomato.ui.view.VerticalMarquee
import com.skydoves.colorpickerview.AlphaTileView

class TextColorListener(private val activity: CameraActivity) : (Int) -> Unit {

    override fun invoke(color: Int) {
        activity.findViewById<VerticalMarquee>(R.id.camera_text_content).setTextColor(color)
        activity.findViewById<AlphaTileView>(R.id.camera_font_text_color).setPaintColor(color)
    }
}
