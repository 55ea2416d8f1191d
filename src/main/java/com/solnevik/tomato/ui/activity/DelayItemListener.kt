/*
 * Handles a row pick in the countdown dialog by saving the matching delay in seconds to SaveUtil,
 * then announcing the change over the event bus.
 */
package com.solnevik.tomato.ui.activity

import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import app.dialog.WheelPickerDialog as OptionDialog

class DelayItemListener: OptionDialog.OnItemClickListener {

    override fun onItemClick(position: Int, item: String) {
        // Rows 0 to 3 map to 0, 3, 5 and 9; any other position leaves delayTime unchanged.
        when(position) {
            0 -> {
                SaveUtil.delayTime = 0
            }
            1 -> {
                SaveUtil.delayTime = 3
            }
            2 -> {
                SaveUtil.delayTime = 5
            }
            3 -> {
                SaveUtil.delayTime = 9
            }
        }
        // Posted after every pick, matched or not, so subscribers to "anim" always refresh.
        LiveEventBus.get<String>("anim").post("")
    }
}
