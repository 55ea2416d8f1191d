/*
 * Builds the settings screen from BaseActivity hooks: initView sets up the toolbar, loads five
 * switch states from SaveUtil, then initSettingItems wires every control. Each switch writes its
 * new state straight back to SaveUtil and repaints its own background. Picker rows open a fresh
 * WheelPickerDialog whose listener class turns the picked row into a stored value. Row order in
 * each dialog must stay in step with the position mapping in its listener.
 */
package com.solnevik.tomato.ui.activity

import android.view.View
import androidx.core.content.ContextCompat
import com.solnevik.tomato.R
import com.solnevik.tomato.base.BaseActivity
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.solnevik.tomato.utils.click
import com.jeremyliao.liveeventbus.LiveEventBus
import app.dialog.WheelPickerDialog as OptionDialog
import kotlinx.android.synthetic.main.activity_settings.*

class SettingActivity : BaseActivity() {


    // The layout supplies the synthetic view references used below, such as toolbar, ivWindow and
    // tvFrame.
    override fun layoutId(): Int {
        return R.layout.activity_settings
    }

    override fun initData() {

    }

    // Switch states are set here before initSettingItems attaches the change listeners, so loading
    // them does not write back to SaveUtil or post events.
    override fun initView() {
        setTop("设置")
        toolbar_left_image_back?.setImageDrawable(
            ContextCompat.getDrawable(
                this@SettingActivity, R.drawable.ic_back
            )
        )
        // Two handlers are set on the same back image, one with setOnClickListener and one with
        // click; both end up closing the screen.
        toolbar_left_image_back?.setOnClickListener{onBackClick(it)}
        toolbar.setBackgroundColor(ContextCompat.getColor(this@SettingActivity, R.color.colorPrimary))
        toolbar_left_image_back.visibility = View.VISIBLE
        toolbar_left_image_back.click {
            finish()
        }
        ivWindow.isChecked = SaveUtil.floatWindow
        ivLock.isChecked = SaveUtil.lockContinue
        ivShake.isChecked = SaveUtil.shakeStop
        ivCamera.isChecked = SaveUtil.camera
        ivAudio.isChecked = SaveUtil.audio
        initSettingItems()
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    override fun start() {
    }
    // Each of the five switches follows one pattern: paint main or sub from the stored flag, then
    // keep color and flag in sync on every toggle.
    private fun initSettingItems() {

        // A new dialog is built on each tap, so no dialog state carries over between opens.
        tvCountDown.click {
            val dialog = OptionDialog(this@SettingActivity)
            dialog.setItems(arrayOf("关闭", "3秒", "5秒", "9秒").toList())
            dialog.setOnItemClickListener(DelayItemListener())
            dialog.show()
        }
        // The background is painted here for the starting state, since the change listener only
        // runs when the state later changes.
        if (SaveUtil.floatWindow) {
            ivWindow.setBackColorRes(R.color.main)
        } else {
            ivWindow.setBackColorRes(R.color.sub)
        }
        ivWindow.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ivWindow.setBackColorRes(R.color.main)
            } else {
                ivWindow.setBackColorRes(R.color.sub)
            }
            // Saved on each toggle, so a later return to this screen reloads the last state in
            // initView.
            SaveUtil.floatWindow = isChecked
        }
        if (SaveUtil.lockContinue) {
            ivLock.setBackColorRes(R.color.main)
        } else {
            ivLock.setBackColorRes(R.color.sub)
        }
        ivLock.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ivLock.setBackColorRes(R.color.main)
            } else {
                ivLock.setBackColorRes(R.color.sub)
            }
            SaveUtil.lockContinue = isChecked
        }
        if (SaveUtil.shakeStop) {
            ivShake.setBackColorRes(R.color.main)
        } else {
            ivShake.setBackColorRes(R.color.sub)
        }
        ivShake.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ivShake.setBackColorRes(R.color.main)
            } else {
                ivShake.setBackColorRes(R.color.sub)
            }
            SaveUtil.shakeStop = isChecked
        }
        if (SaveUtil.camera) {
            ivCamera.setBackColorRes(R.color.main)
        } else {
            ivCamera.setBackColorRes(R.color.sub)
        }
        ivCamera.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ivCamera.setBackColorRes(R.color.main)
            } else {
                ivCamera.setBackColorRes(R.color.sub)
            }
            // Unlike the other switches, camera also posts an empty "functionLayout3" event so
            // subscribers can rebuild after the change.
            SaveUtil.camera = isChecked
            LiveEventBus.get<String>("functionLayout3").post("")
        }
        if (SaveUtil.audio) {
            ivAudio.setBackColorRes(R.color.main)
        } else {
            ivAudio.setBackColorRes(R.color.sub)
        }
        ivAudio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ivAudio.setBackColorRes(R.color.main)
            } else {
                ivAudio.setBackColorRes(R.color.sub)
            }
            SaveUtil.audio = isChecked
        }
        tvVideo.click {
            val dialog = OptionDialog(this@SettingActivity)
            // VideoItemListener stores the raw row index, so "自动" is 0 and "高清画质" is 3.
            dialog.setItems(arrayOf("自动", "低画质", "标准画质", "高清画质").toList())
            dialog.setOnItemClickListener(VideoItemListener())
            dialog.show()
        }
        tvFrame.click {
            val dialog = OptionDialog(this@SettingActivity)
            // FrameItemListener maps these six rows by position; "自动" and "60帧" both store 60.
            dialog.setItems(arrayOf("自动", "20帧", "30帧", "40帧", "50帧", "60帧").toList())
            dialog.setOnItemClickListener(FrameItemListener())
            dialog.show()
        }
        tvOrientation.click {
            val dialog = OptionDialog(this@SettingActivity)
            dialog.setItems(arrayOf("自动", "横屏模式", "竖屏模式").toList())
            // The listener gets this activity passed in, though its shown handler only writes
            // SaveUtil.orientation.
            dialog.setOnItemClickListener(OrientationItemListener(this@SettingActivity))
            dialog.show()
        }
    }

}
