/*
 * Saves the picked row index from the video quality dialog directly as SaveUtil.video.
 */
package com.solnevik.tomato.ui.activity

import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import app.dialog.WheelPickerDialog as OptionDialog

class VideoItemListener: OptionDialog.OnItemClickListener {

    override fun onItemClick(position: Int, item: String) {
        SaveUtil.video = position
    }
}
