/*
 * Shows the user's script folders and scripts fetched from the server, and lets the user create,
 * rename, delete and move them through bottom popups. It also stores capture settings picked in
 * wheel dialogs. initView wires the list, the banner, the popups and the click handlers. start
 * then posts the token to scriptFolderUrl and loads the reply into the adapter. Each successful
 * create, edit, delete or move calls start again, so the screen always reloads from the server
 * rather than patching rows locally. The popups share selectedPosition and list: a row tap sets
 * selectedPosition, and every later edit, delete or move reads list[selectedPosition].
 */
package com.solnevik.tomato.ui.activity.home

import android.annotation.SuppressLint
import android.app.ActionBar
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnevik.tomato.R
import com.solnevik.tomato.base.BaseActivity
import com.solnevik.tomato.base.BaseViewModelFragment
import com.solnevik.tomato.bean.DeskClipBean
import com.solnevik.tomato.bean.UserEdit
import com.solnevik.tomato.mvvm.view_model.TestViewModel
import com.solnevik.tomato.ui.activity.CameraActivity
import com.solnevik.tomato.ui.activity.GuidanceActivity
import com.solnevik.tomato.ui.activity.SetSuspensionActivity
import com.solnevik.tomato.ui.activity.TaiBenActivity
import com.solnevik.tomato.ui.activity.VipActivity
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.solnevik.tomato.utils.VipDialog
import com.solnevik.tomato.utils.WindowPermissionCheck
import com.solnevik.tomato.utils.click
import com.solnevik.tomato.utils.jurisdictionUtil
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import app.config.ApiUrls
import app.adapter.DeskClipAdapter
import app.adapter.ImageBannerAdapter
import app.adapter.TextAdapter
import app.dialog.InputDialog
import app.dialog.WheelPickerDialog as SelectDialog

import com.jeremyliao.liveeventbus.LiveEventBus

import org.json.JSONObject

/**
 * The host activity must be a BaseActivity, because the click handlers cast activity to it for
 * isMember and the dialogs.
 */
class Home1Fragment : BaseViewModelFragment<TestViewModel>() {
    /**
     * Row taps on this adapter set selectedPosition, and its getSelectedItems supplies the folder
     * choices for the move popup.
     */
    private val mAdapter = DeskClipAdapter()

    private var popWidth = 0
    private var popHeight = 0

    private lateinit var centerPopup: PopupWindow
    private lateinit var centerView: View

    /**
     * Action sheet for one row. The visibility of its move_in row also marks what kind of item was
     * tapped, and tvEdit and taiBenDel read that flag.
     */
    private lateinit var bottomPopup: PopupWindow
    private lateinit var bottomView: View

    /**
     * Popup listing target folders for a move; it is filled from mAdapter.getSelectedItems each
     * time it opens.
     */
    private lateinit var folderView: View
    private lateinit var folderPopup: PopupWindow

    /**
     * Last list received in start. Indices match the adapter rows, so selectedPosition indexes
     * into it.
     */
    private var list: MutableList<DeskClipBean.DataBean> = ArrayList()

    /**
     * Index of the last tapped row; it stays 0 until a row is tapped.
     */
    private var selectedPosition: Int = 0

    private val folderAdapter = TextAdapter()

    private lateinit var taiBenView: View
    private lateinit var taiBenPopup: PopupWindow

    /**
     * Looked up in the host activity's layout, not in this fragment's view.
     */
    private lateinit var addTo: ImageView

    /**
     * Registered in initView and unregistered in onDestroyView, so it only listens while the view
     * exists.
     */
    private val mLockScreenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                SaveUtil.lockContinue
            }
        }
    }

    override fun providerVMClass(): Class<TestViewModel>? {
        return TestViewModel::class.java
    }

    override fun layoutId(): Int {
        return R.layout.home1_fragment
    }

    /**
     * addTo must be assigned before initClick, because initClick attaches a listener to it
     * directly. The popups built in setPopWindow are only used inside click lambdas, which run
     * after this method returns.
     */
    override fun initView() {
        view?.findViewById<RecyclerView>(R.id.recyList)!!.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyList)!!.adapter = mAdapter

        // requireActivity throws if the fragment is not attached, so this relies on initView
        // running while the fragment is attached.
        addTo = requireActivity().findViewById(R.id.addTo)

        initBanner()

        setPopWindow()

        initClick()

        // Pull-to-refresh and load-more both call start, which replaces the whole list; there is
        // no paging.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                start()
            }


        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                start()
            }

        requireContext().registerReceiver(mLockScreenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onDestroyView() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // depends on the matching registerReceiver in initView.
        requireContext().unregisterReceiver(mLockScreenReceiver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in TaiBenActivity or SetSuspensionActivity
        // appear when the user returns.
        start()
    }

    /**
     * Fetches the folder list with only the token in the body. On success it swaps list and the
     * adapter data to the same bean.data. Both callbacks close the refresh header and the footer,
     * because either listener may have started the request.
     */
    override fun start() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        Logger.d("test", "台本夹列表 json:${withoutToken(json)}")

        OkHttpUtils.getInstance()
            .postJson(ApiUrls.scriptFolderUrl,
                json.toString(),
                object : OkHttpUtils.HttpCallBack{
                    override fun onSuccess(data: JSONObject) {
                        Logger.d("test", "台本夹列表 data:$data")
                        // The whole response object is parsed as a DeskClipBean, so the list is
                        // read from its data field.
                        val bean = Gson().fromJson(data.toString(), DeskClipBean::class.java)
                        // A response with no data finishes the refresh header and footer as an error
                        // does. The previous list and adapter contents are kept unchanged.
                        if (bean.data == null){
                            onError(data.optString("msg"))
                            return
                        }
                        list.clear()
                        // list now points at the new data, so indices read later through
                        // selectedPosition refer to the freshly loaded rows.
                        list = bean.data
                        mAdapter.clearSelected()
                        mAdapter.setList(bean.data)
                        mAdapter.notifyDataSetChanged()

                        // The safe calls skip this when the view is gone, for example if the reply
                        // arrives after onDestroyView.
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }

                    // Failures are only logged; the user sees the refresh indicator stop with the
                    // old rows still shown.
                    override fun onError(msg: String?) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        Logger.d("test", "台本夹列表 meg:$msg")
                    }
                })
    }

    override fun initData() {

    }

    //日志中不输出token
    private fun withoutToken(json: JSONObject): JSONObject {
        // Round-tripping through toString gives a separate object, so removing the token leaves
        // the request body intact. Example: {"token":"t","title":"A"} is logged as {"title":"A"}.
        val copy = JSONObject(json.toString())
        copy.remove("token")
        return copy
    }

    //按所选画质返回分辨率
    private fun getSelectedWithHeight(): IntArray {
        // Maps the stored quality index to width and height. The index is the wheel position saved
        // at the lv_distinguish dialog. Example: position 0 ("自动") falls to else and gives
        // 1280x720, the same as position 2; position 1 gives 480x360.
        return when (SaveUtil.video) {
            1 -> intArrayOf(480, 360)
            2 -> intArrayOf(1280, 720)
            3 -> intArrayOf(1920, 1080)
            else -> intArrayOf(1280, 720)
        }
    }

    private fun initBanner() {
        // The banner holds one image, so position 0 is the only page, and tapping it opens
        // GuidanceActivity.
        val list = ArrayList<Int>()
        list.add(R.drawable.test_png)

        view!!.findViewById<Banner<Int, ImageBannerAdapter>>(R.id.banner)
            .addBannerLifecycleObserver(this)//添加生命周期观察者
            .setAdapter(ImageBannerAdapter(list))
            .setIndicator(CircleIndicator(activity))


        view?.findViewById<Banner<Int, ImageBannerAdapter>>(R.id.banner)
            ?.setOnBannerListener { _, position ->
                if (position == 0){
                    startActivity(Intent(activity,GuidanceActivity::class.java))
                }
            }
    }

    /**
     * Creates a folder named title. No loading indicator is shown by its callers, so neither
     * callback hides one. A status other than 1 ends silently, without a toast or a reload.
     */
    private fun folderAdd(title:String) {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("title", title)

        Logger.d("test", "添加台本夹 json:${withoutToken(json)}")

        OkHttpUtils.getInstance()
            .postJson(ApiUrls.scriptFolderAddUrl,
                json.toString(),
                object : OkHttpUtils.HttpCallBack {
                    override fun onSuccess(data: JSONObject) {
                        Logger.d("test", "添加台本夹 data:$data")
                        val edit = Gson().fromJson(data.toString(), UserEdit::class.java)

                        if (edit.status != 1) {
                            return
                        }
                        showToastSuccess(activity, "创建成功")
                        start()
                    }

                    override fun onError(msg: String?) {
                        Logger.d("test", "添加台本夹 meg:$msg")
                    }
                })
    }

    private fun folderEdit(title:String) {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("title", title)
        // The folder renamed is the row last tapped, and that row opened the bottom popup.
        json.put("id", list[selectedPosition].id)
        Logger.d("test", "编辑台本夹+++ json:${withoutToken(json)}")

        OkHttpUtils.getInstance()
            .postJson(ApiUrls.scriptFolderUpUrl,
            json.toString(),
            object : OkHttpUtils.HttpCallBack {
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "编辑台本夹++++ data:$data")
                    val edit = Gson().fromJson(data.toString(), UserEdit::class.java)
                    // hideLoading runs before the status check, so the indicator shown at tvEdit
                    // is cleared on every reply, success or not.
                    hideLoading()
                    if (edit.status != 1) {
                        return
                    }
                    showToastSuccess(activity, "创建成功")
                    start()
                }

                override fun onError(msg: String?) {
                    hideLoading()
                    Logger.d("test", "编辑台本夹+++ meg:$msg")
                }
            })
    }

    /**
     * Deletes the item at selectedPosition. The endpoint depends on move_in visibility, which the
     * row tap sets from the item type: visible means a script row and scriptDeleteUrl; hidden
     * means a "deskClip" row and scriptFolderDelUrl. Both send the same id field.
     */
    private fun taiBenDel(){
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("id", list[selectedPosition].id)
        Logger.d("test", "删除台本++++ json:${withoutToken(json)}")

        val url = if (bottomView.findViewById<LinearLayout>(R.id.move_in).visibility == View.VISIBLE) {
            ApiUrls.scriptDeleteUrl
        }
        else{
            ApiUrls.scriptFolderDelUrl
        }
        Logger.d("test", "删除视频 json:${withoutToken(json)}")
        Logger.d("test", "删除视频 url:$url")

        OkHttpUtils.getInstance()
            .postJson(url,json.toString(), object : OkHttpUtils.HttpCallBack{
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "删除台本+++ data:$data")
                    val edit = Gson().fromJson(data.toString(), UserEdit::class.java)

                    // Pairs with the showLoading called just before taiBenDel at tvDelete; both
                    // callbacks hide it.
                    hideLoading()

                    if (edit.status != 1) {
                        return
                    }
                    showToastSuccess(activity, "删除成功")
                    start()
                }

                override fun onError(msg: String?) {
                    hideLoading()
                    Logger.d("test", "删除台本+++ meg:$msg")
                }

            })

    }

    /**
     * Moves the script at list[selectedPosition] into the folder whose id is folderId. On status 1
     * it toasts and reloads the list.
     */
    private fun scriptEdit(folderId:Int){
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("id", list[selectedPosition].id)
        json.put("folder_id", folderId)
        Logger.d("test", "移入台本 json:${withoutToken(json)}")

        OkHttpUtils.getInstance()
            .postJson(ApiUrls.scriptUpdateUrl,
                json.toString(),
                object : OkHttpUtils.HttpCallBack {
                    override fun onSuccess(data: JSONObject) {
                        Logger.d("test", "移入台本 data:$data")
                        val edit = Gson().fromJson(data.toString(), UserEdit::class.java)
                        hideLoading()
                        if (edit.status != 1) {
                            return
                        }
                        showToastSuccess(activity, "操作成功")
                        start()
                    }

                    override fun onError(msg: String?) {
                        hideLoading()
                        Logger.d("test", "移入台本 meg:$msg")
                    }
                })
    }

    private fun initClick() {
        mAdapter.setMoreListener(object :DeskClipAdapter.OnMoreClickListener{
            override fun onItemClick(position: Int, v: View, type: String) {
                // Only the type "deskClip" hides move_in; any other type shows it. The edit and
                // delete handlers in the bottom popup branch on this visibility.
                if (type=="deskClip"){
                    bottomView.findViewById<LinearLayout>(R.id.move_in).visibility = View.GONE
                }
                else{
                    bottomView.findViewById<LinearLayout>(R.id.move_in).visibility = View.VISIBLE
                }
                // selectedPosition is the only link between the row that was tapped and the later
                // edit, delete or move calls, which all read list[selectedPosition]. A refresh that
                // replaces list between the tap and the action can shift which item it points at.
                selectedPosition = position
                // bgAlpha(0.5f) dims the screen behind the popup; the popup's dismiss listener
                // restores it to 1.0.
                bottomPopup.showAtLocation(bottomView, Gravity.BOTTOM, 0, 0)
                bgAlpha(0.5f)
            }
        })

        mAdapter.setBtnClickListener(object : DeskClipAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, v: View, type: String) {
                // Set before the when, so both branches read the row that was tapped.
                selectedPosition = position
                when (type) {
                    "camera" -> {
                        // Camera needs both checks to pass. If either returns false, nothing is
                        // started from here.
                        if (jurisdictionUtil.getAll(activity)) {
                            if (WindowPermissionCheck.checkPermission(activity)) {
                                val intent = Intent(activity, CameraActivity::class.java)
                                intent.putExtra("content",list[selectedPosition].content)
                                startActivity(intent)
                            }
                        }
                    }
                    "suspension" -> {
                        if (WindowPermissionCheck.checkPermission(activity)) {
                            val intent = Intent(activity, SetSuspensionActivity::class.java)
                            intent.putExtra("title",list[selectedPosition].title)
                            intent.putExtra("content",list[selectedPosition].content)
                            // The id and folder id are sent as strings, built by concatenating
                            // with "".
                            intent.putExtra("id", "" + list[selectedPosition].id)
                            intent.putExtra("folderId", "" + list[selectedPosition].sfolder_id)
                            startActivity(intent)
                        }
                    }
                }
            }
        })


        addTo.click {
            // Dims first, then shows the new-item sheet; dismissing the sheet restores full
            // opacity.
            bgAlpha(0.5f)
            taiBenPopup.showAtLocation(taiBenView, Gravity.BOTTOM, 0, 0)
        }

        view?.findViewById<RelativeLayout>(R.id.lv_distinguish)
            ?.click {
                val selectDialog = SelectDialog(activity as BaseActivity)
                selectDialog.setItems(
                    listOf(
                        "自动",
                        "低画质",
                        "标准画质",
                        "高清画质"
                    )
                )
                selectDialog.setOnItemClickListener(object : SelectDialog.OnItemClickListener {
                    override fun onItemClick(position: Int, item: String) {
                        // Stores the raw wheel index 0 to 3, in the order listed above;
                        // getSelectedWithHeight turns it into a resolution.
                        SaveUtil.video = position
                        Log.e(TAG, "onItemClick: +++++++++++$item")
                    }
                })
                selectDialog.show()
            }


        view?.findViewById<RelativeLayout>(R.id.lvCountdown)
            ?.click {
                val selectDialog = SelectDialog(activity as BaseActivity)
                selectDialog.setItems(
                    listOf(
                        "关闭",
                        "3秒",
                        "5秒",
                        "9秒"
                    )
                )
                selectDialog.setOnItemClickListener(object : SelectDialog.OnItemClickListener {
                    override fun onItemClick(position: Int, item: String) {
                        // Positions map to 0, 3, 5 and 9 seconds. Any other position would leave
                        // delayTime unchanged, but the dialog offers only these four items.
                        when (position) {
                            0 -> SaveUtil.delayTime = 0
                            1 -> SaveUtil.delayTime = 3
                            2 -> SaveUtil.delayTime = 5
                            3 -> SaveUtil.delayTime = 9
                        }
                        // An "anim" event with an empty payload is posted after every pick,
                        // whether or not the value changed.
                        LiveEventBus.get<String>("anim").post("")
                    }
                })
                selectDialog.show()
            }

    }

    /**
     * Builds four popups: center, bottom row actions, folder picker and new item. Each click
     * lambda refers to a popup assigned later in this method, which works because the lambdas run
     * only after a user tap.
     */
    @SuppressLint("WrongConstant")
    private fun setPopWindow() {
        centerView = LayoutInflater.from(activity).inflate(R.layout.layout_taiben_pop, null)

        centerView.findViewById<LinearLayout>(R.id.lvDeskClip).click {
            // Members get the name dialog. Non-members get the VIP dialog, and SaveUtil.popup
            // counts each time it is shown.
            if ((activity as BaseActivity).isMember()) {
                val inputDialog = InputDialog(requireContext())
                inputDialog.setHint("请输入题词台本夹的名称")
                inputDialog.setConfirmText("确定")
                inputDialog.setCancelText("取消")
                inputDialog.withOnClickListener(object : InputDialog.InputConfirmListener {
                    override fun onClick(etContent: EditText) {
                        val name = etContent.text.toString().trim()
                        // Trimmed input is checked, so a name of only spaces is rejected with a
                        // toast and no request is sent.
                        if (name.isNotEmpty()) {
                            folderAdd(name)
                        } else {
                            showToastFailure(activity, "请输入名称")
                        }
                    }
                })
                inputDialog.show()

                // The popup is dismissed right after the input dialog is shown, so the dialog
                // stays on screen by itself.
                centerPopup.dismiss()
            }
            else{
                SaveUtil.popup = SaveUtil.popup + 1
                VipDialog(activity as BaseActivity)
                    .builder()
                    .setOnClickItemListener(object : VipDialog.OnClickItemListener {
                        override fun onItemClick(position: Int, title: String) {
                            startActivity(Intent(activity, VipActivity::class.java))
                        }
                    })
                    .show()
            }

        }

        centerView.findViewById<LinearLayout>(R.id.lvTaiben).click {
            if (!(activity as BaseActivity).isMember()) {
                // && binds tighter than ||, and this branch is already non-member, so the test
                // comes down to popup == 0 || taiBen >= 3. Example: with popup 0 and taiBen 1 the
                // VIP dialog shows and popup becomes 1; the next tap opens TaiBenActivity. Once
                // taiBen reaches 3, every tap shows the VIP dialog.
                if (!(activity as BaseActivity).isMember() && SaveUtil.popup == 0 || SaveUtil.taiBen >= 3) {
                    SaveUtil.popup = SaveUtil.popup + 1
                    VipDialog(activity as BaseActivity)
                        .builder()
                        .setOnClickItemListener(object : VipDialog.OnClickItemListener {
                            override fun onItemClick(position: Int, title: String) {
                                startActivity(Intent(activity, VipActivity::class.java))
                            }
                        })
                        .show()
                } else {
                    val intent = Intent(activity, TaiBenActivity::class.java)
                    startActivity(intent)
                    centerPopup.dismiss()
                }
            } else {
                val intent = Intent(activity, TaiBenActivity::class.java)
                startActivity(intent)
                centerPopup.dismiss()
            }
        }

        //创建popupWindow
        centerPopup = PopupWindow(centerView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
        //使焦点在popupWindow上，点击返回键的时候，不是退出程序而是退出popupWindow
        centerPopup.isFocusable = true
        //设置宽度
        centerPopup.width = (requireActivity().windowManager.defaultDisplay.width*6)/10
        //设置布局能够顶起输入法
        centerPopup.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
        //设置输入法的模式
        centerPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        centerPopup.isTouchable = true
        centerPopup.isOutsideTouchable = true
        //设置 popupWindow 出现和消失时候的动画
        centerPopup.animationStyle = R.style.Bottom_pop_anim
        //消失时恢复背景透明度
        centerPopup.setOnDismissListener { bgAlpha(1.0f) }
        //已显示时先关闭
        if (centerPopup.isShowing) {
            centerPopup.dismiss()
        }

        bottomView = LayoutInflater.from(activity).inflate(R.layout.layout_view_dialog_bottm, null)

        //文本编辑
        bottomView.findViewById<TextView>(R.id.tvEdit).click {
            bottomPopup.dismiss()
            // Hidden move_in means a folder row, so a rename dialog opens prefilled with the
            // current title. Visible means a script row, and TaiBenActivity opens with its title,
            // content and id.
            if (bottomView.findViewById<LinearLayout>(R.id.move_in).visibility != View.VISIBLE){
                val inputDialog = InputDialog(requireContext())
                inputDialog.setHint("请输入题词台本夹的名称")
                val title = list[selectedPosition].title
                inputDialog.setContent(title)
                inputDialog.setConfirmText("确定")
                inputDialog.setCancelText("取消")
                inputDialog.withOnClickListener(object : InputDialog.InputConfirmListener {
                    override fun onClick(etContent: EditText) {
                        val name = etContent.text.toString().trim()
                        if (name.isNotEmpty()) {
                            showLoading(activity)
                            folderEdit(name)
                        } else {
                            showToastFailure(activity, "请输入名称")
                        }
                    }
                })
                inputDialog.show()
            }
            else{
                val intent = Intent(activity, TaiBenActivity::class.java)
                intent.putExtra("title", list[selectedPosition].title)
                intent.putExtra("content", list[selectedPosition].content)
                intent.putExtra("id", "" + list[selectedPosition].id)
                startActivity(intent)
            }
        }

        //删除
        bottomView.findViewById<TextView>(R.id.tvDelete).click {
            // Loading is shown before the delete request; taiBenDel's callbacks hide it.
            showLoading(activity)
            taiBenDel()
            bottomPopup.dismiss()
        }
        
        //移入台本夹
        bottomView.findViewById<LinearLayout>(R.id.move_in).click {
            bottomPopup.dismiss()
            // The move targets come from the adapter's selected items; if there are none, only a
            // toast is shown.
            if (mAdapter.getSelectedItems().isNotEmpty()){
                folderAdapter.setList(mAdapter.getSelectedItems())
                folderPopup.showAtLocation(folderView, Gravity.BOTTOM, 0, 0)
                bgAlpha(0.5f)
            }
            else{
                showToastFailure(activity,"暂无台本夹")
            }
        }

        //取消
        bottomView.findViewById<CardView>(R.id.btnCancel).click {
            bottomPopup.dismiss()
        }

        //创建popupWindow
        bottomPopup = PopupWindow(bottomView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
        //使焦点在popupWindow上，点击返回键的时候，不是退出程序而是退出popupWindow
        bottomPopup.isFocusable = true
        //设置宽度
        bottomPopup.width = requireActivity().windowManager.defaultDisplay.width
        //设置布局能够顶起输入法
        bottomPopup.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
        //设置输入法的模式
        bottomPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        bottomPopup.isTouchable = true
        bottomPopup.isOutsideTouchable = true
        //设置 popupWindow 出现和消失时候的动画
        bottomPopup.animationStyle = R.style.Bottom_pop_anim
        //消失时恢复背景透明度
        bottomPopup.setOnDismissListener { bgAlpha(1.0f) }
        //已显示时先关闭
        if (bottomPopup.isShowing) {
            bottomPopup.dismiss()
        }

        folderView = LayoutInflater.from(activity).inflate(R.layout.layout_view_dialog_bottm_recy, null)

        // The folder picker has its own adapter, separate from mAdapter; its rows index into
        // getSelectedItems.
        folderView.findViewById<RecyclerView>(R.id.recyFolder)!!.layoutManager = LinearLayoutManager(context)
        folderView.findViewById<RecyclerView>(R.id.recyFolder)!!.adapter = folderAdapter

        folderAdapter.setBtnClickListener(object : TextAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, v: View) {
                folderPopup.dismiss()
                // The chosen item's id becomes folder_id, and the script moved is still
                // list[selectedPosition], the row that opened the bottom popup.
                scriptEdit(mAdapter.getSelectedItems()[position].id)
                showLoading(activity)
            }

        })

        //创建popupWindow
        folderPopup = PopupWindow(folderView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
        //使焦点在popupWindow上，点击返回键的时候，不是退出程序而是退出popupWindow
        folderPopup.isFocusable = true
        //设置宽度
        folderPopup.width = requireActivity().windowManager.defaultDisplay.width
        //设置布局能够顶起输入法
        folderPopup.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
        //设置输入法的模式
        folderPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        folderPopup.isTouchable = true
        folderPopup.isOutsideTouchable = true
        //设置 popupWindow 出现和消失时候的动画
        folderPopup.animationStyle = R.style.Bottom_pop_anim
        //消失时恢复背景透明度
        folderPopup.setOnDismissListener { bgAlpha(1.0f) }
        //已显示时先关闭
        if (folderPopup.isShowing) {
            folderPopup.dismiss()
        }

        taiBenView = LayoutInflater.from(activity).inflate(R.layout.layout_view_dialog_taiben, null)

        //新建台本夹
        taiBenView.findViewById<TextView>(R.id.recording).click {
            if ((activity as BaseActivity).isMember()) {
                val inputDialog = InputDialog(requireContext())
                inputDialog.setHint("请输入题词台本夹的名称")
                inputDialog.setConfirmText("确定")
                inputDialog.setCancelText("取消")
                inputDialog.withOnClickListener(object : InputDialog.InputConfirmListener {
                    override fun onClick(etContent: EditText) {
                        val name = etContent.text.toString().trim()
                        if (name.isNotEmpty()) {
                            folderAdd(name)
                        } else {
                            showToastFailure(activity, "请输入名称")
                        }
                    }
                })
                inputDialog.show()

                taiBenPopup.dismiss()
            }
            else{
                SaveUtil.popup = SaveUtil.popup + 1
                VipDialog(activity as BaseActivity)
                    .builder()
                    .setOnClickItemListener(object : VipDialog.OnClickItemListener {
                        override fun onItemClick(position: Int, title: String) {
                            startActivity(Intent(activity, VipActivity::class.java))
                        }
                    })
                    .show()
            }
        }

        //悬浮窗
        taiBenView.findViewById<TextView>(R.id.suspension).click {
            // Members go straight to TaiBenActivity. Non-members pass the same popup and taiBen
            // gate as lvTaiben.
            if ((activity as BaseActivity).isMember()) {
                val intent = Intent(activity, TaiBenActivity::class.java)
                startActivity(intent)
                taiBenPopup.dismiss()
            }
            else{
                // As at lvTaiben, this reduces to popup == 0 || taiBen >= 3. The VIP dialog
                // increments popup, so a second tap with taiBen below 3 opens TaiBenActivity.
                if (!(activity as BaseActivity).isMember() && SaveUtil.popup == 0 || SaveUtil.taiBen>=3){
                    SaveUtil.popup = SaveUtil.popup + 1
                    VipDialog(activity as BaseActivity)
                        .builder()
                        .setOnClickItemListener(object : VipDialog.OnClickItemListener {
                            override fun onItemClick(position: Int, title: String) {
                                startActivity(Intent(activity, VipActivity::class.java))
                            }
                        })
                        .show()
                }
                else{
                    val intent = Intent(activity, TaiBenActivity::class.java)
                    startActivity(intent)
                    taiBenPopup.dismiss()
                }
            }
        }

        //取消
        taiBenView.findViewById<CardView>(R.id.btnCancel).click {
            taiBenPopup.dismiss()
        }

        //创建popupWindow
        taiBenPopup = PopupWindow(taiBenView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
        //使焦点在popupWindow上，点击返回键的时候，不是退出程序而是退出popupWindow
        taiBenPopup.isFocusable = true
        //设置宽度
        taiBenPopup.width = requireActivity().windowManager.defaultDisplay.width
        //设置布局能够顶起输入法
        taiBenPopup.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
        //设置输入法的模式
        taiBenPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        taiBenPopup.isTouchable = true
        taiBenPopup.isOutsideTouchable = true
        //设置 popupWindow 出现和消失时候的动画
        taiBenPopup.animationStyle = R.style.Bottom_pop_anim
        //消失时恢复背景透明度
        taiBenPopup.setOnDismissListener { bgAlpha(1.0f) }
        //已显示时先关闭
        if (taiBenPopup.isShowing) {
            taiBenPopup.dismiss()
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its data comes from start.
         */
        fun newInstance(): Home1Fragment {
            return Home1Fragment()
        }
    }
}
