/*
 * Base class for screens. onCreate records the screen height once in MMKV, styles the status bar,
 * sets the subclass layout, then calls initData, initView and start in that order. Toolbar helpers
 * look views up by id with null-safe calls, so layouts lacking those views are skipped silently.
 * One toast field and one loading-dialog field are rebuilt on each show. requestMember posts the
 * saved token and updates the isMember flag when the reply arrives.
 */
package com.solnevik.tomato.base

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.config.ApiUrls
import app.dialog2.IconToast
import app.dialog2.LoadingDialog
import com.solnevik.tomato.R
import com.solnevik.tomato.bean.UserDetailBean
import com.solnevik.tomato.utils.DensityUtil
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.MyMMKV
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.solnevik.tomato.utils.StatusBarUtils
import com.google.gson.Gson
import org.json.JSONObject

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Uses the runtime class, so each subclass gets its own simple name rather than BaseActivity.
     */
    val TAG = this.javaClass.simpleName

    val pageSize: Int = 20

    /**
     * Stays false until a successful requestMember reply sets it; errors or a missing data object
     * leave it unchanged.
     */
    private var isMember: Boolean = false

    fun isMember(): Boolean = isMember

    open fun `_$_clearFindViewByIdCache`() {
    }

    /**
     * 标题设置
     */
    open fun setTop(title: String, subtitle: Any? = null, onBack: (() -> Unit)? = {
        findViewById<ImageButton?>(R.id.toolbar_left_image_back)?.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.png_back
            )
        )
        findViewById<ImageButton?>(R.id.toolbar_left_image_back)?.setOnClickListener {
            // The default onBack sets the back icon and wires the click to onBackPressed. Passing
            // null leaves the button as the layout defines it, and passing another lambda replaces
            // both steps.
            onBackPressed()
        }
    }) {
        findViewById<TextView?>(R.id.toolbar_title)?.text = title
        // Selecting the title lets a marquee-ellipsized TextView scroll; unselected, the marquee
        // does not run.
        findViewById<TextView?>(R.id.toolbar_title)?.isSelected = true
        // The toolbar is made tall enough to reach under the transparent status bar set in
        // onCreate. For example, with a 72 px status bar and dip2px(44) giving 132 px, the height
        // becomes 204 px. Small windows keep the layout height.
        if (!DensityUtil.isSmallWindow(this)) {
            val params = findViewById<Toolbar?>(R.id.toolbar)?.layoutParams
            params?.height = StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dip2px(this, 44)
            findViewById<Toolbar?>(R.id.toolbar)?.layoutParams = params
        }
        // Runs after resizing and only when onBack is non-null.
        onBack?.invoke()
        // The subtitle's runtime type picks the view. A String is shown as text, an Int is used as
        // a drawable resource id, and anything else, including null, hides both views.
        if (subtitle is String) {
            findViewById<ImageView?>(R.id.toolbar_subtitle_image)?.visibility = View.GONE
            findViewById<TextView?>(R.id.toolbar_subtitle)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.toolbar_subtitle)?.text = subtitle
        } else if (subtitle is Int) {
            findViewById<TextView?>(R.id.toolbar_subtitle)?.visibility = View.GONE
            findViewById<ImageView?>(R.id.toolbar_subtitle_image)?.visibility = View.VISIBLE
            findViewById<ImageView?>(R.id.toolbar_subtitle_image)?.setImageResource(subtitle)
        } else {
            findViewById<TextView?>(R.id.toolbar_subtitle)?.visibility = View.GONE
            findViewById<ImageView?>(R.id.toolbar_subtitle_image)?.visibility = View.GONE
        }
    }

    /**
     * 加载动画设置
     */
    open fun showLoading1() {
        // Swaps the title for the loading image without starting an animation; hideLoading1 clears
        // any animation started elsewhere.
        findViewById<TextView?>(R.id.toolbar_title)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.toolbar_loading)?.visibility = View.VISIBLE
    }

    open fun hideLoading1() {
        findViewById<TextView?>(R.id.toolbar_title)?.visibility = View.VISIBLE
        findViewById<ImageView?>(R.id.toolbar_loading)?.visibility = View.GONE
        findViewById<ImageView?>(R.id.toolbar_loading)?.clearAnimation()
    }

    /**
     * 是否在加载中
     */
    open fun isLoading(): Boolean {
        // Also false when the layout has no toolbar_loading view.
        return findViewById<ImageView?>(R.id.toolbar_loading)?.visibility == View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key decodes as 0, so only the first launch stores heightPixels; later launches
        // keep that first value.
        if (MyMMKV.mmkv.decodeInt("max_size") == 0) {
            MyMMKV.mmkv.encode("max_size", resources.displayMetrics.heightPixels)
        }

        StatusBarUtils.setWindowStatusBarTitleColor(this)
        StatusBarUtils.setWindowStatusTransparent(this)
        // setContentView must come before the init calls so their findViewById lookups find the
        // layout's views.
        setContentView(layoutId())
        initData()
        initView()
        start()
    }

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun start()

    /**
     * The reply is asynchronous, so isMember() read right after this call still returns the
     * previous value.
     */
    fun requestMember(){
        val params = JSONObject()
        params.put("token", SaveUtil.token)
        val jsonData = params.toString()
        OkHttpUtils.getInstance().postJson(ApiUrls.getUserGetUrl(), jsonData, object : OkHttpUtils.HttpCallBack {

            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户信息 data:" + data)
                val EBData = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                val detailData = EBData.getData() ?: return
                // For example, member_type 1 gives false, 2 gives true, and null gives true.
                isMember = detailData.getMember_type() == null || detailData.getMember_type() != 1
                Logger.d("test", "用户信息 data:" + isMember)
            }

            override fun onError(message: String?) {
                Logger.d("test", "用户信息 meg:" + message)
            }
        })
    }

    /**
     * Shared by success and failure toasts, so showing either cancels the previous one and only
     * the latest stays on screen. Toasts are built with the application context, not this
     * activity.
     */
    private var mmToast: IconToast? = null
    open fun showToastSuccess(msg: String?) {
        // Both branches build the same toast; the else branch first cancels the one already held.
        mmToast = if (mmToast == null) {
            val builder = IconToast.Builder(BaseApplication.mContext)
            builder.setMessage(msg)
            builder.setSuccess(true)
            builder.build()
        } else {
            mmToast?.cancel()
            val builder = IconToast.Builder(BaseApplication.mContext)
            builder.setMessage(msg)
            builder.setSuccess(true)
            builder.build()
        }
        mmToast?.show()
    }

    open fun showToastFailure(msg: String?) {
        mmToast = if (mmToast == null) {
            val builder = IconToast.Builder(BaseApplication.mContext)
            builder.setMessage(msg)
            builder.setSuccess(false)
            builder.build()
        } else {
            mmToast?.cancel()
            val builder = IconToast.Builder(BaseApplication.mContext)
            builder.setMessage(msg)
            builder.setSuccess(false)
            builder.build()
        }
        mmToast?.show()
    }

    /**
     * A single dialog per activity. Each show dismisses the old one and builds a new one with this
     * activity as context. The dialog cannot be cancelled by back or an outside touch, so callers
     * must call hideLoading.
     */
    private var mmLoading: LoadingDialog? = null
    open fun showLoading() {
        mmLoading = if (mmLoading == null) {
            val builder = LoadingDialog.Builder(this)
            builder.setMessage("加载中...")
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            builder.build()
        } else {
            mmLoading?.dismiss()
            val builder = LoadingDialog.Builder(this)
            builder.setMessage("加载中...")
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            builder.build()
        }
        mmLoading!!.show()
    }

    /**
     * Same as showLoading() but with the caller's message, passed through to the builder even when
     * null.
     */
    open fun showLoading(msg: String?) {
        mmLoading = if (mmLoading == null) {
            val builder = LoadingDialog.Builder(this)
            builder.setMessage(msg)
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            builder.build()
        } else {
            mmLoading?.dismiss()
            val builder = LoadingDialog.Builder(this)
            builder.setMessage(msg)
            builder.setCancelable(false)
            builder.setCanceledOnTouchOutside(false)
            builder.build()
        }
        mmLoading!!.show()
    }

    open fun hideLoading() {
        // Does nothing if no dialog was built or it is already dismissed.
        if (mmLoading?.isShowing == true) {
            mmLoading?.dismiss()
        }
    }

    open fun showSearchLoading() {
        // Only hides the subtitle image. hideSearchLoading shows it again even if setTop had
        // hidden it.
        findViewById<ImageView?>(R.id.toolbar_subtitle_image)?.visibility = View.GONE
    }

    open fun hideSearchLoading() {
        findViewById<ImageView?>(R.id.toolbar_subtitle_image)?.visibility = View.VISIBLE
    }

    open fun bgAlpha(bgAlpha: Float) {
        // Changes the alpha of the whole window, e.g. 0.5 makes it half transparent. The
        // attributes must be reassigned to the window for the change to apply.
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }

}
