/*
 * Saves the chosen row index as the orientation setting, so 0, 1 and 2 follow the dialog's row
 * order.
 */
package com.solnevik.tomato.ui.activity

import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import app.dialog.WheelPickerDialog as OptionDialog

class OrientationItemListener(private val activity: SettingActivity): OptionDialog.OnItemClickListener {

    override fun onItemClick(position: Int, item: String) {
        SaveUtil.orientation = position
    }
}
