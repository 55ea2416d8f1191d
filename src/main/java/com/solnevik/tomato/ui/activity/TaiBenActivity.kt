/*
 * A screen for writing a prompt script (台本) with a title and body and saving it to the server.
 * initData reads the launching intent. A title extra switches to edit mode, fills the fields and
 * records the script id; otherwise a folderId extra is kept for creation. Saving checks that both
 * trimmed fields are non-empty, then posts JSON with the stored token to the add or update
 * endpoint depending on creating. A status of 1 shows success and closes the screen, and both back
 * paths go through a confirm dialog.
 */
package com.solnevik.tomato.ui.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.config.ApiUrls
import app.dialog2.AlertHelper
import com.solnevik.tomato.R
import com.solnevik.tomato.base.BaseActivity
import com.solnevik.tomato.bean.UserEdit
import com.solnevik.tomato.utils.FilterUtil
import com.solnevik.tomato.utils.KeyBoardUtils
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.solnevik.tomato.utils.StringUtil
import com.solnevik.tomato.utils.click
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_tai_ben.*
import org.json.JSONObject

class TaiBenActivity : BaseActivity() {

    /**
     * Target folder for a new script; it stays empty if the intent carries neither extra.
     */
    private var folderId: String = ""

    /**
     * Server id of the script being edited, set only in edit mode.
     */
    private var taiBenId: String = ""

    // 是否为新建模式，默认为 true
    private var creating: Boolean = true

    override fun layoutId(): Int {
        return R.layout.activity_tai_ben
    }

    /**
     * Only the first back event (repeatCount 0) is intercepted to show the dialog, and every other
     * key event goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            showExitDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // start() is empty here, so resuming adds nothing beyond the base behaviour.
        start()
    }

    override fun start() {
    }

    override fun initData() {
        val intent = intent
        // The title extra wins, so a folderId sent alongside it is ignored.
        if (intent.getStringExtra("title") != null) {
            // 编辑模式，设置 creating 为 false
            creating = false
            
            edTitle.setText(intent.getStringExtra("title"))
            edText.setText(intent.getStringExtra("content"))
            // The counter uses the raw character count, so a 12-character body shows 共12字.
            tvNum.text = "共" + edText.text.length + "字"
            // This throws if an edit intent has a title but no id extra.
            taiBenId = intent.getStringExtra("id")!!
        } else if (intent.getStringExtra("folderId") != null) {
            // 新建模式，保持 creating 为 true
            folderId = intent.getStringExtra("folderId")!!
        }
    }

    override fun initView() {
        toolbar_title.text = "新建台本"
        toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.new_text_color))
        toolbar_left_image_back?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.new_image_back))
        toolbar_left_image_back.visibility = View.VISIBLE
        toolbar_left_image_back.click {
            showExitDialog()
        }

        // 设置保存按钮点击事件，进行非空校验后分发逻辑
        btSave.click {
            // Trimming makes whitespace-only input count as empty.
            val title = edTitle.editableText.toString().trim()
            if (title.isEmpty()) {
                showToastFailure("请输入题词台本的标题")
                return@click
            }

            val text = edText.editableText.toString().trim()
            if (text.isEmpty()) {
                showToastFailure("请输入题词台本")
                return@click
            }

            if (isCreating()) {
                addTaiBen()
            } else {
                updateTaiBen()
            }
        }

        // 设置输入过滤器，禁止输入表情和换行
        edText.setFilters(arrayOf<InputFilter>(FilterUtil.inputFilterEmoji, FilterUtil.inputFilterNR))
        edTitle.setFilters(arrayOf<InputFilter>(FilterUtil.inputFilterEmoji, FilterUtil.inputFilterNR))

        // 监听文本变化，实时更新字数统计
        if (edText != null) {
            edText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(editable: Editable) {
                    // Length counts untrimmed characters, so it can exceed what gets saved.
                    if (editable.isNotEmpty()) {
                        tvNum.text = "共" + editable.length + "字"
                    } else {
                        tvNum.text = "共 0 字"
                    }
                }
            })
        }
    }

    // 辅助方法：判断是否为新建模式
    // 作用：根据 creating 标志位返回当前模式状态，用于决定是添加还是更新
    fun isCreating(): Boolean {
        return creating
    }

    // 新建台本接口
    private fun addTaiBen() {
        // 创建新建台本的 JSON 配置
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("folder_id", folderId)
        json.put("title", edTitle.text.toString().trim())
        json.put("content", edText.text.toString().trim())
        Logger.d("test", "添加台本 json:$json")
        
        // 发送添加台本请求
        val url = ApiUrls.getScriptAddUrl()
        // onError only logs, so a failed request leaves the screen open with no message.
        OkHttpUtils.instance.postJson(url, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onError(meg: String?) {
                // 请求失败
                Logger.d("test", "添加台本 meg:$meg")
            }

            override fun onSuccess(data: JSONObject) {
                // 请求成功-响应成功
                Logger.d("test", "添加台本 data:$data")
                val userEdit = Gson().fromJson(data.toString(), UserEdit::class.java)
                val status = userEdit.status
                // Any status other than 1 is ignored, and the screen stays open.
                if (status == 1) {
                    // On success the locally stored count goes up by one, so 3 becomes 4.
                    val taiBenIdAdd = SaveUtil.getTaiBen() + 1
                    SaveUtil.setTaiBen(taiBenIdAdd)
                    showToastSuccess("保存成功")
                    finish()
                }
            }
        })
    }

    // 更新台本接口，用于编辑模式的保存
    private fun updateTaiBen() {
        // emoji 检查（结果未使用）
        val emoji = edText.text.toString().trim()
        "+++++++++++++" + StringUtil.isEmoji(emoji)
        "+++++++++++++" + StringUtil.filterEmoji(edText.text.toString().trim())

        // 创建更新台本的 JSON 配置
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        // Edits identify the script by id instead of folder_id.
        json.put("id", taiBenId)
        json.put("title", edTitle.text.toString().trim())
        json.put("content", edText.text.toString().trim())
        Logger.d("test", "添加台本 json:$json")
        
        // 发送更新台本请求
        val url = ApiUrls.getScriptUpdateUrl()
        OkHttpUtils.instance.postJson(url, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onError(meg: String?) {
                // 请求失败
                Logger.d("test", "添加台本 meg:$meg")
            }

            override fun onSuccess(data: JSONObject) {
                // 请求成功-响应成功
                Logger.d("test", "添加台本 data:$data")
                val userEdit = Gson().fromJson(data.toString(), UserEdit::class.java)
                val status = userEdit.status
                // Unlike adding, a successful update leaves the stored count unchanged.
                if (status == 1) {
                    showToastSuccess("保存成功")
                    finish()
                }
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyBoardUtils.isSoftInputShow(this)
        return super.dispatchTouchEvent(ev)
    }

    // 显示退出确认对话框
    private fun showExitDialog() {
        // The first button only dismisses the dialog, and the second finishes the activity and
        // then dismisses it.
        AlertHelper.createAlertDialog(
            this, "提示", "是否退出", "取消", "退出", false,
            { di, _ -> di.dismiss() },
            { di, _ ->
                finish()
                di.dismiss()
            })
    }

}
