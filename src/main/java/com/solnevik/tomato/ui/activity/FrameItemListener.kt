/*
 * Handles a row pick in the frame-rate dialog by saving a frames-per-second value to SaveUtil,
 * without posting any event.
 */
package com.solnevik.tomato.ui.activity

import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import app.dialog.WheelPickerDialog as OptionDialog

class FrameItemListener: OptionDialog.OnItemClickListener {

    override fun onItemClick(position: Int, item: String) {
        // Rows 1 to 5 step by ten from 20 to 60; position 3, for example, stores 40. Positions
        // outside 0 to 5 keep the old value.
        when(position) {
            // "Automatic" uses 60 frames
            0 -> {
                SaveUtil.frames = 60
            }
            1 -> {
                SaveUtil.frames = 20
            }
            2 -> {
                SaveUtil.frames = 30
            }
            3 -> {
                SaveUtil.frames = 40
            }
            4 -> {
                SaveUtil.frames = 50
            }
            5 -> {
                SaveUtil.frames = 60
            }
        }
    }
}
