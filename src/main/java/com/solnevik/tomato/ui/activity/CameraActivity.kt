/*
 * Runs a camera screen that previews through android.hardware.Camera, records video with
 * MediaRecorder and lays a scrolling VerticalMarquee text over the preview, with controls for its
 * speed, rotation, size and colours. initData loads the text and nine doodle swatches, initView
 * wires the controls and opens the camera once the preview surface exists, and setupOverlays
 * builds two tagged floating windows, one for drawing and one for the record countdown. A record
 * tap passes through an optional countdown and a membership gate in toggleRecording before
 * startRecording or stopRecording run. Camera and recorder are shared fields: stopping a recording
 * reopens the camera, onPause releases both and onResume reopens.
 */
package com.solnevik.tomato.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.hardware.Camera
import android.hardware.Camera.CameraInfo
import android.media.MediaRecorder
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import android.widget.Toolbar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.settings.AppSettings
import app.adapter.ImageListAdapter
import ui.popup.compat.EmptySeekBarListener
import com.solnevik.tomato.R
import com.solnevik.tomato.base.BaseActivity
import com.solnevik.tomato.base.BaseApplication
import com.solnevik.tomato.ui.view.MiddleDoodleView
import com.solnevik.tomato.ui.view.VerticalMarquee
import com.solnevik.tomato.ui.view.ceamera.mALCamera
import com.solnevik.tomato.ui.view.seekbar.BubbleSeekBar
import com.solnevik.tomato.utils.CountDownAnimUtil
import com.solnevik.tomato.utils.SaveUtil.INSTANCE as SaveUtil
import com.solnevik.tomato.utils.StringUtil
import com.solnevik.tomato.utils.click
import com.solnevik.tomato.utils.toast
import com.solnevik.tomato.utils.VipDialog
import com.solnevik.tomato.utils.WindowPermissionCheck
import com.solnevik.tomato.utils.jurisdictionUtil
import com.camera.gl.filter.BeautyFilter
import com.camera.gl.filter.CameraFilter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.skydoves.colorpickerview.AlphaTileView
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.flag.BubbleFlag
import com.skydoves.colorpickerview.flag.FlagMode
import com.skydoves.colorpickerview.listeners.ColorListener
import com.yhao.floatwindow.FloatWindow

import java.io.File
import java.io.IOException

class CameraActivity : BaseActivity() {
/**
 * Set from the start of a delayed-record countdown until its finish listener runs; while it is
 * set, both the back button and the back key are ignored.
 */
private var isCountingDown = false // 防止倒计时中重复启动
private lateinit var cameraView: mALCamera
/**
 * Null before the surface exists, after onPause and briefly inside stopRecording; most uses go
 * through ?. or a null check, but startRecording dereferences it with !!.
 */
private var camera: Camera? = null
private var isScrolling = false
/**
 * handleBack closes whichever panel this names and sets it back to 0; at 0 a back press finishes
 * the activity.
 */
private var panelState = 0     //0 主层 1 美颜 2 分辨率 3 色彩
/**
 * Created lazily by startRecording and released and set to null by stopRecording and onPause, so a
 * non-null value means a recorder is held.
 */
private var mediaRecorder: MediaRecorder? = null
/**
 * Must be set by startRecording before stopRecording or onPause reads it to scan or delete the
 * file.
 */
private lateinit var outputUrl: String
private val facingBack = CameraInfo.CAMERA_FACING_BACK
private val facingFront = CameraInfo.CAMERA_FACING_FRONT
/**
 * Display width and preview height in pixels; setupLayouts and the aspect-ratio buttons replace
 * these defaults.
 */
private var screenWidth = 1080
private var previewHeight = 1920
/**
 * Recording size used when SaveUtil.video is 0; other settings overwrite both fields in
 * startRecording, and the ratio buttons scale videoHeight from whatever videoWidth holds.
 */
private var videoWidth = 1080
private var videoHeight = 1920
/**
 * Starts on the front lens; openCameraFacing rewrites it on each open and restartCamera flips it.
 */
private var cameraFacing = facingFront
/**
 * Passed to VerticalMarquee.setPixelYOffSet; the speed buttons keep it within 0..5 and the
 * reset-all button sets it to 2.
 */
private var scrollSpeed = 3
/**
 * Rotation in degrees applied to the marquee view; 360 is the upright default that the reset-all
 * button restores.
 */
private var textRotation = 360f
/**
 * Frame rate handed to the recorder; configureCameraParameters replaces it with the lower bound of
 * the first preview range at or above 20 fps, otherwise it keeps its value.
 */
private var frameRate = 30
/**
 * One BeautyFilter reused by the smoothing slider, which updates its level and hands it back to
 * the preview view on each change.
 */
private val filter = BeautyFilter(this)

init {
    CameraFilter(this)
}

/**
 * Drawables for the nine doodle swatches; this order is the position order that the swatch click
 * handler maps to names and hex colours.
 */
private val colorResIds = mutableListOf<Int>()
private val colorAdapter = ImageListAdapter()
/**
 * Nine columns, so the nine swatches fill a single row.
 */
private val colorLayoutManager = GridLayoutManager(this, 9)
/**
 * Root of the floating doodle window, inflated in showDoodleView; setDoodleViewVisible needs it
 * inflated first.
 */
private lateinit var doodleView: View
/**
 * Root of the floating countdown window, inflated in showAnimView; initAnimCountdown reads its
 * views, so showAnimView has to run first.
 */
private lateinit var animView: View
/**
 * Fetched on the first screen-capture request and reused afterwards.
 */
private var projectionManager: MediaProjectionManager? = null
/**
 * Request code sent with the screen-capture consent intent.
 */
private val projectionRequestCode = 22



/**
 * Swaps lenses: the held camera is stopped and released first, because opening a device that is
 * still held fails.
 */
private fun restartCamera() {
    camera?.stopPreview()
    camera?.release()
    // Example: with the front lens in use the back lens is opened and cameraFacing becomes back;
    // on a device with no back lens camera stays null and the calls below do nothing.
    if (cameraFacing == facingFront) {
        camera = openCameraFacing(facingBack)
    } else if (cameraFacing == facingBack) {
        camera = openCameraFacing(facingFront)
    }
    // cameraFacing was already updated by openCameraFacing, so the id passed here matches the lens
    // just opened on a typical device: index 1 for front, 0 for back.
    if (cameraFacing == facingFront) {
        setCameraDisplayOrientation(1, camera)
    } else {
        setCameraDisplayOrientation(0, camera)
    }
    // Parameters are set before the preview starts so the focus mode, preview size and fps choice
    // apply to the new lens too.
    configureCameraParameters()

    camera?.setPreviewDisplay(cameraView.holder)
    camera?.startPreview()
}

/**
 * 录制按钮点击逻辑：带倒计时判断
 */
private fun onRecordClick() {
    // ivCamera's selected flag doubles as the recording state; toggleRecording flips it.
    if (findViewById<ImageView>(R.id.ivCamera).isSelected) {
        // 录制中直接停止
        toggleRecording()
    } else {
        // Only zero versus non-zero matters here; a non-zero delay hands control to the countdown,
        // whose finish listener set in initAnimCountdown starts the recording.
        if (SaveUtil.delayTime == 0) {
            toggleRecording() // 无倒计时直接开始
        } else {
            // 有倒计时，显示倒计时动画
            bgAlpha(0.5f)
            CountDownAnimUtil.startAnim()
            setAnimViewVisible(true)
            isCountingDown = true
        }
    }
}

/**
 * 初始化倒计时动画，结束后开始录制
 */
private fun initAnimCountdown() {
    // Reads views from animView, so showAnimView must already have inflated it; setupOverlays
    // keeps that order.
    val countdownView = animView.findViewById<ImageView>(R.id.ivAnim)
    val countdownContainer = animView.findViewById<RelativeLayout>(R.id.animLayout)

    // The listener undoes onRecordClick's dimming, overlay and flag, then calls toggleRecording,
    // which still applies the membership check, so a countdown can end in the VIP dialog instead
    // of a recording.
    CountDownAnimUtil.initAnim(countdownView, countdownContainer)
        .setOnFinishListener(object : CountDownAnimUtil.OnFinishListener {
            override fun finish() {
                bgAlpha(1.0f)
                isCountingDown = false
                setAnimViewVisible(false)
                toggleRecording()
            }
        })
}


override fun layoutId(): Int = R.layout.activity_camera
override fun initData() {

    // A missing content extra leaves the marquee's layout text in place.
    intent.getStringExtra("content")?.let {
        findViewById<VerticalMarquee>(R.id.camera_text_content).text = it
    }
    // Nine entries, matching the nine names and hex colours indexed by position in showDoodleView.
    colorResIds.apply {
        add(R.drawable.v2_gif_black); add(R.drawable.v2_gif_white); add(R.drawable.v2_gif_orange)
        add(R.drawable.v2_gif_red); add(R.drawable.v2_gif_yellow); add(R.drawable.v2_gif_green)
        add(R.drawable.v2_gif_blue); add(R.drawable.v2_gif_purple); add(R.drawable.v2_gif_pink)
    }
    colorAdapter.setList(colorResIds)
}

override fun initView() {
    // Assigned first because the surface callback, the smoothing slider and the recorder all go
    // through cameraView.
    cameraView = findViewById(R.id.camera_preview)

    // 返回按钮
    click(findViewById<ImageView>(R.id.back)) { if (!isCountingDown) { handleBack() } }

    // 切换摄像头
    click(findViewById<LinearLayout>(R.id.lvFilp)) { restartCamera() }

    // 分辨率弹窗
    click(findViewById<LinearLayout>(R.id.lvSize)) {
        // Each panel button records which panel is open and swaps it in for the main lvSet bar;
        // handleBack reverses exactly this swap.
        panelState = 2
        findViewById<LinearLayout>(R.id.SizePop).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.lvSet).visibility = View.GONE
    }

    // 画幅比例设置
    setupLayouts()

    // 美颜弹窗
    click(findViewById<LinearLayout>(R.id.lvMakeup)) {
        panelState = 1
        findViewById<LinearLayout>(R.id.MakeupPop).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.lvSet).visibility = View.GONE
    }

// 缩放
    val whiteCfg = findViewById<BubbleSeekBar>(R.id.MakeupWhite).configBuilder
    // Zoom slider: range 0..50, starting at 20, with its value passed straight to setZoom.
    whiteCfg.max(50f)
    whiteCfg.min(0f)
    whiteCfg.progress(20f)
    whiteCfg.build()
    findViewById<BubbleSeekBar>(R.id.MakeupWhite).setOnProgressChangedListener(
        object : EmptySeekBarListener() {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, value: Float, fromUser: Boolean) {
                // Values at or above the camera's maxZoom are ignored in setZoom, so the top of
                // the slider may not change the zoom.
                setZoom(value)
            }
        })

// 色彩界面
    click(findViewById<LinearLayout>(R.id.lvCamera)) {
        panelState = 3
        findViewById<LinearLayout>(R.id.ColorPop).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.lvSet).visibility = View.GONE
    }
    // Both pickers open on AppSettings.color rather than on the tile's current colour; the chosen
    // colour is applied by the listener object passed in.
    findViewById<AlphaTileView>(R.id.camera_font_text_color).setOnClickListener {
        showColorPicker("修改文本颜色", AppSettings.color, TextColorListener(this) )
    }
    findViewById<AlphaTileView>(R.id.camera_float_background_color).setOnClickListener {
        showColorPicker("修改文本颜色", AppSettings.color, BackgroundColorListener(this)  )
    }
    // 录制按钮点击逻辑
    click(findViewById<ImageView>(R.id.ivCamera)) {
        // The countdown and membership checks both sit behind this call, in onRecordClick and
        // toggleRecording.
        onRecordClick()
    }
    findViewById<SeekBar>(R.id.MakeupSmooth)
        .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 45 gives a beauty level of 0.45; the filter is handed back to the
                // preview on every change.
                filter.setBeautyLevel(progress / 100.0f)
                cameraView.setFilter(filter)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

    // 相机预览相关
    cameraView.holder.addCallback(object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // Opening waits until the surface exists so the preview can attach to the holder;
            // onResume also opens when camera is null.
            openCamera()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // Only reads the parameters, when the camera opened.
            camera?.parameters
        }

        // Nothing is released here; onPause gives up the camera and the recorder.
        override fun surfaceDestroyed(holder: SurfaceHolder) {}
    })

    // 相机参数配置
    configureCameraParameters()

    // 画笔显示开关
    click(findViewById<ImageView>(R.id.camera_brush)) {
        // The brush toggle only flips when WindowPermissionCheck.checkPermission returns true;
        // otherwise the tap changes nothing here.
        if (WindowPermissionCheck.checkPermission(this)) {
            findViewById<ImageView>(R.id.camera_brush).isSelected =
                !findViewById<ImageView>(R.id.camera_brush).isSelected
            setDoodleViewVisible(findViewById<ImageView>(R.id.camera_brush).isSelected)
        }
    }

    // 字体大小
    val cfg = findViewById<BubbleSeekBar>(R.id.camera_font_text_size).configBuilder
    // Font size slider: range 5..50, starting from the stored AppSettings.fontSize.
    cfg.max(50f)
    cfg.min(5f)
    cfg.progress(AppSettings.fontSize)
    cfg.build()
    findViewById<BubbleSeekBar>(R.id.camera_font_text_size).setOnProgressChangedListener(
        object : EmptySeekBarListener() {
            override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar?, progress: Int, value: Float, fromUser: Boolean) {
                // Written to AppSettings before it is applied, so later builds of this slider
                // start from it.
                AppSettings.fontSize = value
                findViewById<VerticalMarquee>(R.id.camera_text_content).setTextSize(AppSettings.fontSize)
            }
        })

    // With ScrollingMovementMethod the marquee text can scroll; it starts stopped until the start
    // button is pressed.
    findViewById<VerticalMarquee>(R.id.camera_text_content).movementMethod =
        ScrollingMovementMethod()
    findViewById<VerticalMarquee>(R.id.camera_text_content).stopScroll()

    click(findViewById<ImageView>(R.id.camera_rotating)) {
        // Steps down by 90 while above zero and wraps to 360 only from 0, giving 360, 270, 180,
        // 90, 0, 360, so one tap in each full cycle shows no visible change.
        textRotation = if (textRotation > 0) textRotation - 90 else 360f
        findViewById<VerticalMarquee>(R.id.camera_text_content).rotation = textRotation
    }

    click(findViewById<ImageView>(R.id.camera_starting)) {
        // isScrolling mirrors the marquee state and which of the start and stop buttons is
        // visible; each handler below updates all three together.
        if (!isScrolling) {
            findViewById<VerticalMarquee>(R.id.camera_text_content).startScroll()
            isScrolling = true
            findViewById<ImageView>(R.id.camera_starting).visibility = View.GONE
            findViewById<ImageView>(R.id.camera_stop).visibility = View.VISIBLE
        }
    }

    click(findViewById<ImageView>(R.id.camera_stop)) {
        if (isScrolling) {
            isScrolling = false
            findViewById<VerticalMarquee>(R.id.camera_text_content).stopScroll()
            findViewById<ImageView>(R.id.camera_starting).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.camera_stop).visibility = View.GONE
        }
    }

    click(findViewById<ImageView>(R.id.camera_reduce_duration)) {
        if (isScrolling) {
            // Lower bound 0: at 0 a toast is shown and the speed stays; while scrolling is stopped
            // the tap does nothing.
            if (scrollSpeed > 0) {
                scrollSpeed--
                findViewById<VerticalMarquee>(R.id.camera_text_content).setPixelYOffSet(scrollSpeed)
            } else {
                toast(this, "不能在慢了")
            }
        }
    }

    click(findViewById<ImageView>(R.id.camera_reset)) {
        // The scroll position is rewound even when the text is stopped; scrolling is then stopped
        // if it was running.
        findViewById<VerticalMarquee>(R.id.camera_text_content).resetScroll()
        if (isScrolling) {
            isScrolling = false
            findViewById<VerticalMarquee>(R.id.camera_text_content).stopScroll()
            findViewById<ImageView>(R.id.camera_starting).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.camera_stop).visibility = View.GONE
        }
    }

    click(findViewById<ImageView>(R.id.camera_set)) {
        // Restores every default at once: scroll position, speed 2, rotation 360, black text and a
        // partly transparent black background in ARGB form, with each colour tile updated to
        // match.
        findViewById<VerticalMarquee>(R.id.camera_text_content).resetScroll()


        scrollSpeed = 2
        findViewById<VerticalMarquee>(R.id.camera_text_content).setPixelYOffSet(scrollSpeed)

        textRotation = 360f
        findViewById<VerticalMarquee>(R.id.camera_text_content).rotation = textRotation

        findViewById<VerticalMarquee>(R.id.camera_text_content).setTextColor(Color.parseColor("#000000"))
        findViewById<AlphaTileView>(R.id.camera_font_text_color).setPaintColor(Color.parseColor("#000000"))

        (findViewById<LinearLayout>(R.id.camera_text_content_bg).background as GradientDrawable)
            .setColor(Color.parseColor("#61000000"))
        findViewById<AlphaTileView>(R.id.camera_float_background_color).setPaintColor(Color.parseColor("#61000000"))


        if (isScrolling) {
            isScrolling = false
            findViewById<VerticalMarquee>(R.id.camera_text_content).stopScroll()
            findViewById<ImageView>(R.id.camera_starting).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.camera_stop).visibility = View.GONE
        }
    }

    click(findViewById<ImageView>(R.id.camera_add_duration)) {
        if (isScrolling) {
            // Upper bound 5, so from the initial 3 two taps reach the maximum and a third shows
            // the toast.
            if (scrollSpeed < 5) {
                scrollSpeed++
                findViewById<VerticalMarquee>(R.id.camera_text_content).setPixelYOffSet(scrollSpeed)
            } else {
                toast(this, "已经是最快的速度")
            }
        }
    }

    // 申请权限，创建浮层并准备倒计时
    setupOverlays()
}

/**
 * 申请权限，创建画笔和动画浮层，并准备倒计时
 */
private fun setupOverlays() {
    // The overlays and the countdown need none of the permissions asked for here, so they are
    // prepared whether or not those are granted yet; the brush and the delayed record path use them.
    jurisdictionUtil.getAll(this)
    // showAnimView has to come before initAnimCountdown because the latter reads animView; the
    // doodle window is independent of both.
    showDoodleView()
    showAnimView()
    initAnimCountdown()
    // 收到 "anim" 事件时重新准备倒计时
    LiveEventBus.get<String>("anim").observe(this) { initAnimCountdown() }
}

/**
 * 画笔浮层
 */
@SuppressLint("InflateParams")
private fun showDoodleView() {
    // 移除已存在的同名浮窗
    if (FloatWindow.get("functionView2") != null) {
        // Hiding and destroying the old window keeps a single window under this tag when the
        // overlays are set up again.
        FloatWindow.get("functionView2").hide()
        FloatWindow.destroy("functionView2")
    }
    // With no window manager the window falls back to 9999 pixels each way; otherwise it covers
    // the full display.
    val display = windowManager?.defaultDisplay
    val width = display?.width ?: 9999
    val height = display?.height ?: 9999
    doodleView = LayoutInflater.from(this).inflate(R.layout.layout_function_view2, null)
    // Content starts hidden; only setDoodleViewVisible(true) shows it.
    doodleView.rootView.visibility = View.GONE

    // Built with the application context and reached later only by its tag through FloatWindow.get
    // and destroy.
    val builder = FloatWindow.with(BaseApplication.mContext)
    builder.setView(doodleView)
    builder.setWidth(width)
    builder.setHeight(height)
    builder.setX(0, 0f)
    builder.setY(1, 0f)
    builder.setDesktopShow(true)
    builder.setTag("functionView2")
    builder.build()

    // The paint, clear and colour tool icons are kept mutually exclusive by the handlers below;
    // paint starts selected.
    doodleView.findViewById<ImageView>(R.id.v2_paint).isSelected = true
    // The drawing view fills middleContainer; every swatch and tool handler acts on this one
    // instance.
    val freeHandView = MiddleDoodleView(this)
    doodleView.findViewById<FrameLayout>(R.id.middleContainer)
        .addView(freeHandView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

    doodleView.findViewById<RecyclerView>(R.id.rvColor).setLayoutManager(colorLayoutManager)
    doodleView.findViewById<RecyclerView>(R.id.rvColor).setAdapter(colorAdapter)
    // position indexes both the name list and the when below, in the order colorResIds was filled:
    // position 3 toasts the fourth name and sets #FF0000.
    colorAdapter.setOnItemClickListener { _, _, position ->
        toast(
            this,
            "颜色:" + listOf("黑色", "白色", "橙色", "红色", "黄色", "绿色", "蓝色", "紫色", "粉色")[position]
        )
        when (position) {
            0 -> {
                freeHandView.setColorParse("#000000")
            }

            1 -> {
                freeHandView.setColorParse("#FBFBFB")
            }

            2 -> {
                freeHandView.setColorParse("#FF6D00")
            }

            3 -> {
                freeHandView.setColorParse("#FF0000")
            }

            4 -> {
                freeHandView.setColorParse("#FFFF00")
            }

            5 -> {
                freeHandView.setColorParse("#99FF00")
            }

            6 -> {
                freeHandView.setColorParse("#00A2FF")
            }

            7 -> {
                freeHandView.setColorParse("#6500FF")
            }

            8 -> {
                freeHandView.setColorParse("#FF0090")
            }
        }
    }
    // The window is shown, and its root is hidden again right after, so only the brush toggle
    // reveals the content.
    FloatWindow.get("functionView2").show()
    doodleView.rootView.visibility = View.GONE
    // The swatch row starts invisible but still laid out; the paint and clear tools set it GONE,
    // while the colour tool makes it VISIBLE.
    doodleView.findViewById<RecyclerView>(R.id.rvColor).visibility = View.INVISIBLE
    click(doodleView.findViewById<ImageView>(R.id.v2_camera)) {
        toast(this, "截图")
        // Starts the system screen-capture consent flow.
        requestScreenCapture()
    }

    click(doodleView.findViewById<ImageView>(R.id.v2_paint)) {
        toast(this, "画笔")
        doodleView.findViewById<ImageView>(R.id.v2_paint).isSelected = true
        doodleView.findViewById<ImageView>(R.id.v2_clear).isSelected = false
        doodleView.findViewById<ImageView>(R.id.v2_color).isSelected = false
        doodleView.findViewById<RecyclerView>(R.id.rvColor).visibility = View.GONE
        // Paint and colour both leave the view non-deletable; only the clear tool passes true to
        // setDeletable.
        freeHandView.setDeletable(false)
    }

    click(doodleView.findViewById<ImageView>(R.id.v2_clear)) {
        toast(this, "清除")
        doodleView.findViewById<ImageView>(R.id.v2_paint).isSelected = false
        doodleView.findViewById<ImageView>(R.id.v2_clear).isSelected = true
        doodleView.findViewById<ImageView>(R.id.v2_color).isSelected = false
        doodleView.findViewById<RecyclerView>(R.id.rvColor).visibility = View.GONE
        freeHandView.setDeletable(true)
    }

    click(doodleView.findViewById<ImageView>(R.id.v2_color)) {
        toast(this, "颜色")
        doodleView.findViewById<ImageView>(R.id.v2_paint).isSelected = false
        doodleView.findViewById<ImageView>(R.id.v2_clear).isSelected = false
        doodleView.findViewById<ImageView>(R.id.v2_color).isSelected = true
        doodleView.findViewById<RecyclerView>(R.id.rvColor).visibility = View.VISIBLE
        freeHandView.setDeletable(false)
    }

    click(doodleView.findViewById<ImageView>(R.id.v2_cancel)) {
        toast(this, "关闭")
        // Closing from the overlay also deselects the activity's brush icon so the two stay in
        // step.
        findViewById<ImageView>(R.id.camera_brush).isSelected = false
        setDoodleViewVisible(false)
    }

    // 移除小图标（如存在）
    if (FloatWindow.get("functionView2_small") != null) {
        // Any window under this tag is taken down once the full doodle window is set up.
        FloatWindow.get("functionView2_small").hide()
        FloatWindow.destroy("functionView2_small")
    }
}

/**
 * 动画/倒计时浮层
 */
private fun showAnimView() {
    // Same replace-by-tag step as the doodle window, applied to the countdown window.
    if (FloatWindow.get("functionView4") != null) {
        FloatWindow.get("functionView4").hide()
        FloatWindow.destroy("functionView4")
    }
    val display = windowManager?.defaultDisplay
    // Unlike the doodle window, a missing window manager gives this window a size of 0 by 0.
    val width = display?.width ?: 0
    val height = display?.height ?: 0
    animView = LayoutInflater.from(this).inflate(R.layout.layout_function_view4_anim, null)
    // Built hidden and not shown here; setAnimViewVisible calls show() when a countdown begins.
    animView.rootView.visibility = View.GONE
    val builder = FloatWindow.with(BaseApplication.mContext)
    builder.setView(animView)
    builder.setWidth(width)
    builder.setHeight(height)
    builder.setX(0, 0f)
    builder.setY(1, 0f)
    builder.setDesktopShow(true)
    builder.setTag("functionView4")
    builder.build()
}


    /**
     * The exception from opening is only logged; with no camera open nothing more is done.
     */
    private fun openCamera() {
        try {
            // The current cameraFacing is reused, so after a lens switch or stopRecording the same
            // lens is reopened.
            camera = openCameraFacing(cameraFacing)
            if (cameraFacing == facingFront) {
                setCameraDisplayOrientation(1, camera)
            } else {
                setCameraDisplayOrientation(0, camera)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set up camera parameters here
        val parameters = (camera ?: return).getParameters()
        val supportedSize = parameters.supportedPreviewSizes
        val supportedVideoSize = parameters.supportedVideoSizes
        // The parameters are written back unchanged before configureCameraParameters applies its
        // own choices.
        camera!!.setParameters(parameters)
        configureCameraParameters()
        try {
            // An IOException here is only printed; the preview is still started below.
            camera!!.setPreviewDisplay(cameraView.holder)

        } catch (e: IOException) {
            e.printStackTrace()
        }
        camera!!.startPreview()
    }

    private fun handleBack() {
        when (panelState) {
            0 -> {
                // finish() only schedules the close, so the scroll reset and state cleanup below
                // still run on the live views.
                finish()
                findViewById<VerticalMarquee>(R.id.camera_text_content).resetScroll()
                if (isScrolling) {
                    isScrolling = false
                    findViewById<VerticalMarquee>(R.id.camera_text_content).stopScroll()
                    findViewById<ImageView>(R.id.camera_starting).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.camera_stop).visibility = View.GONE
                }

            }

            1 -> {
                // Panels 1 to 3 each hide only their own pop-up and bring back the main lvSet bar.
                panelState = 0
                findViewById<LinearLayout>(R.id.MakeupPop).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lvSet).visibility = View.VISIBLE
            }

            2 -> {

                panelState = 0
                findViewById<LinearLayout>(R.id.SizePop).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lvSet).visibility = View.VISIBLE
            }

            3 -> {
                panelState = 0
                findViewById<LinearLayout>(R.id.ColorPop).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lvSet).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns null when no camera matches the requested facing; the callers then set no camera
     * up. Also records the requested facing in cameraFacing even when null is returned.
     */
    private fun openCameraFacing(facing: Int): Camera? {
        // The scan keeps the last index seen for each facing: cameras [back, front, back] give
        // backCameraId 2 and frontCameraId 1.
        val numberOfCameras = Camera.getNumberOfCameras()
        val cameraInfo = CameraInfo()
        var frontCameraId = -1
        var backCameraId = -1
        for (i in 0 until numberOfCameras) {

            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i
            } else if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i
            }
        }
        cameraFacing = facing
        if (facing == facingFront && frontCameraId != -1) {
            return Camera.open(frontCameraId)
        } else if (facing == facingBack && backCameraId != -1) {
            return Camera.open(backCameraId)
        }
        return null
    }

    private fun requestScreenCapture() {
        // The first manager obtained is kept, so later requests reuse it.
        projectionManager = projectionManager ?: getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val captureIntent = projectionManager!!.createScreenCaptureIntent()
        startActivityForResult(captureIntent, projectionRequestCode)
    }

    /**
     * Sizes the preview to the screen width at 16:9 and splits the rest of the height between two
     * masks; the three ratio buttons repeat this with their own heights. Integer division runs
     * first, so a width of 1080 gives 1080/9*16 = 1920, but 1079 gives 119*16 = 1904.
     */
    private fun setupLayouts() {
        // 屏幕宽度
        screenWidth = windowManager.defaultDisplay.width

        // 默认比例 16:9
        previewHeight = (screenWidth / 9) * 16
        // videoHeight follows the same ratio from videoWidth, for example 1080 gives 1920;
        // startRecording uses it when SaveUtil.video is 0.
        videoHeight = (videoWidth / 9) * 16
        // 设置预览窗口大小
        val previewParams = LinearLayout.LayoutParams(screenWidth, previewHeight)
        findViewById<mALCamera>(R.id.camera_preview).layoutParams = previewParams
        // 设置上下遮罩
        val topMask = RelativeLayout.LayoutParams(
            screenWidth,
            (windowManager.defaultDisplay.height - previewHeight + findViewById<Toolbar>(R.id.toolbar).height / 2) / 2
        )
        // Each mask gets (display height - previewHeight + toolbar height / 2) / 2: with a display
        // of 2340, a preview of 1920 and a toolbar of 112 that is (2340 - 1920 + 56) / 2 = 238. A
        // toolbar that has not been measured yet reads 0.
        findViewById<LinearLayout>(R.id.linMantle1).layoutParams = topMask

        val bottomMask = LinearLayout.LayoutParams(
            screenWidth,
            (windowManager.defaultDisplay.height - previewHeight + findViewById<Toolbar>(R.id.toolbar).height / 2) / 2
        )
        findViewById<LinearLayout>(R.id.linMantle2).layoutParams = bottomMask


// 设置初始选中状态
        findViewById<ImageView>(R.id.iv_169).isSelected = true
// 点击选择 1:1 比例
        click(findViewById<ImageView>(R.id.iv_11)) {
            findViewById<ImageView>(R.id.iv_11).isSelected = true
            findViewById<ImageView>(R.id.iv_43).isSelected = false
            findViewById<ImageView>(R.id.iv_169).isSelected = false

            previewHeight = screenWidth
            videoHeight = videoWidth
            // The preview view keeps the size setupLayouts gave it; only the masks and stored
            // heights change. Width 1080: offset = 1440 - 1080 = 360, top (2340 - 1440 + 56) / 2 =
            // 478 and bottom (2340 - 1080 + 360 + 56) / 2 = 838, with display 2340 and toolbar
            // 112.
            val offset = previewHeight / 3 * 4 - previewHeight

            val topMaskParamsClick = RelativeLayout.LayoutParams(
                screenWidth,
                (windowManager.defaultDisplay.height - previewHeight / 3 * 4 + findViewById<Toolbar>(R.id.toolbar).height / 2) / 2
            )
            findViewById<LinearLayout>(R.id.linMantle1).layoutParams = topMaskParamsClick

            val bottomMaskParamsClick = LinearLayout.LayoutParams(
                screenWidth,
                (windowManager.defaultDisplay.height - previewHeight + offset + findViewById<Toolbar>(R.id.toolbar).height / 2) / 2
            )
            findViewById<LinearLayout>(R.id.linMantle2).layoutParams = bottomMaskParamsClick
        }
// 点击选择 4:3 比例
        click(findViewById<ImageView>(R.id.iv_43)) {
            findViewById<ImageView>(R.id.iv_43).isSelected = true
            findViewById<ImageView>(R.id.iv_11).isSelected = false
            findViewById<ImageView>(R.id.iv_169).isSelected = false

            // 4:3 example: width 1080 gives 1080/3*4 = 1440; with display 2340 and toolbar 112
            // each mask is (2340 - 1440 + 56) / 2 = 478.
            previewHeight = (screenWidth / 3) * 4
            videoHeight = (videoWidth / 3) * 4

            val topMaskParamsClick = RelativeLayout.LayoutParams(
                screenWidth,
                (windowManager.defaultDisplay.height - previewHeight + findViewById<Toolbar>(R.id.toolbar).height / 2) / 2
            )
            findViewById<LinearLayout>(R.id.linMantle1).layoutParams = topMaskParamsClick

            val bottomMaskParamsClick = LinearLayout.LayoutParams(
                screenWidth,
                (windowManager.defaultDisplay.height - previewHeight + findViewById<Toolbar>(R.id.toolbar).height / 2) / 2
            )
            findViewById<LinearLayout>(R.id.linMantle2).layoutParams = bottomMaskParamsClick
        }
// 点击选择 16:9 比例
        click(findViewById<ImageView>(R.id.iv_169)) {
            findViewById<ImageView>(R.id.iv_169).isSelected = true
            findViewById<ImageView>(R.id.iv_43).isSelected = false
            findViewById<ImageView>(R.id.iv_11).isSelected = false

            // Uses the same formulas as setupLayouts' initial 16:9 layout, so choosing it again
            // restores the starting masks on the same display.
            previewHeight = (screenWidth / 9) * 16
            videoHeight = (videoWidth / 9) * 16

            val topMaskParamsClick = RelativeLayout.LayoutParams(
                screenWidth,
                (windowManager.defaultDisplay.height - previewHeight + findViewById<Toolbar>(R.id.toolbar).height / 2) / 2
            )
            findViewById<LinearLayout>(R.id.linMantle1).layoutParams = topMaskParamsClick

            val bottomMaskParamsClick = LinearLayout.LayoutParams(
                screenWidth,
                (windowManager.defaultDisplay.height - previewHeight + findViewById<Toolbar>(R.id.toolbar).height / 2) / 2
            )
            findViewById<LinearLayout>(R.id.linMantle2).layoutParams = bottomMaskParamsClick
        }
    }

    /**
     * Returns with no effect for a null camera; otherwise it turns the display rotation into
     * degrees and combines it with the lens mount angle, mirroring the front result by subtracting
     * it from 360.
     */
    private fun setCameraDisplayOrientation(cameraId: Int, camera: Camera?) {
        if (camera == null) {
            return
        }
        val info = CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation: Int = getWindowManager().getDefaultDisplay().getRotation()
        val degrees: Int
        when (rotation) {
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
            else -> degrees = 0
        }
        var result: Int
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) { // 前置
            // Front lens, mount 270, rotation 0: (270 + 0) % 360 = 270, then (360 - 270) % 360 =
            // 90.
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360
        } else { // 后置
            // Back lens, mount 90, rotation 90: (90 - 90 + 360) % 360 = 0; the + 360 keeps the
            // value from going negative before the %.
            result = (info.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(result)
    }

    /**
     * Runs once a camera is open (openCamera, restartCamera); from initView, before that, camera is
     * null and nothing is configured.
     */
    private fun configureCameraParameters() {
        if (camera == null) {
            return
        }
        val params = camera!!.parameters

        // 设置相机帧率
        val SUPPORTED_MIN_FPS = 20 * 1000
        // Ranges are in fps times 1000, so [20000, 30000] passes and sets frameRate to 20; the
        // first range that passes wins. The range is only read for frameRate, and no preview fps
        // range is set on params.
        val supportedPreviewFpsRanges = params.supportedPreviewFpsRange
        // 取第一个最低帧率不小于 20fps 的范围
        for (fpsRange in supportedPreviewFpsRanges) {
            if (fpsRange[0] >= SUPPORTED_MIN_FPS) {
                frameRate = fpsRange[0] / 1000
                break
            }
        }
        // 设置对焦模式，优先连续对焦
        val focusModes = params.supportedFocusModes
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        } else {
            params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        }
        // 设置预览窗口大小
        val previewSizes = params.supportedPreviewSizes
        // The device's first listed size is taken as is, with no matching against the preview
        // view's size or ratio.
        params.setPreviewSize(previewSizes.get(0).width, previewSizes.get(0).height)
        params.setRecordingHint(true)
        // 支持时开启视频防抖
        if (params.isVideoStabilizationSupported) {
            params.videoStabilization = true
        }
        // None of the changes above take effect until this write-back of the whole Parameters
        // object.
        camera!!.parameters = params
    }

    /**
     * 配置录制参数并开始录制
     */
    private fun startRecording() {
        // Requires an open camera: unlock hands the device to MediaRecorder, and stopRecording and
        // onPause call lock to take it back.
        camera!!.unlock() // 解锁相机
        if (mediaRecorder == null) {
            mediaRecorder = MediaRecorder()
        }
        // reset returns a reused recorder to its initial state, so the setters below run in the
        // order MediaRecorder requires: sources, output format, encoders, size and rate, output
        // file, then prepare and start.
        mediaRecorder!!.reset()

        mediaRecorder!!.setCamera(camera)
        mediaRecorder!!.setVideoSource(MediaRecorder.VideoSource.CAMERA)
        mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        // 设置录制视频源为Camera(相机)
        // 这两项需要放在setOutputFormat之前
        mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
        mediaRecorder!!.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT)
        mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT)
        // 0 keeps the size from the chosen aspect ratio; 1 gives 720 by 720, 2 gives 720 by 1280,
        // and 3 or any other value gives 1080 by 1920. These overwrite the fields, so a later 0
        // keeps the last override.
        when (SaveUtil.video) {
            0 -> Unit
            1 -> {
                videoHeight = 720
                videoWidth = 720
            }

            2 -> {
                videoHeight = 1280
                videoWidth = 720
            }

            3 -> {
                videoHeight = 1920
                videoWidth = 1080
            }

            else -> {
                videoHeight = 1920
                videoWidth = 1080
            }
        }
        // The height goes in the width argument: setting 2 requests 1280 by 720, a landscape
        // frame, with playback rotation marked by the orientation hint below.
        mediaRecorder!!.setVideoSize(videoHeight, videoWidth)
        // frameRate comes from configureCameraParameters; the bit rate below is 20 * 1024 * 1024 =
        // 20,971,520 bits per second.
        mediaRecorder!!.setVideoFrameRate(frameRate)
        // 设置视频编码比特率
        mediaRecorder!!.setVideoEncodingBitRate(20 * 1024 * 1024)
        // 设置视频录制的角度，保证朝向问题
        when (cameraFacing) {
            // Front recordings get a 270 hint and back ones 90, whatever the display rotation is.
            facingFront -> {
                mediaRecorder!!.setOrientationHint(270)
            }

            facingBack -> {
                mediaRecorder!!.setOrientationHint(90)
            }

            else -> {
            }
        }
        // 设置保存视频的路径
        outputUrl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            "${
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
            }/${System.currentTimeMillis()}video.mp4"
        } else {
            if (StringUtil.isFilePath("${Environment.getExternalStorageDirectory().absolutePath}/DCIM/Camera/")
            ) {
                "${Environment.getExternalStorageDirectory().absolutePath}/DCIM/Camera/${
                    System.currentTimeMillis()
                }video.mp4"
            } else {
                "${Environment.getExternalStorageDirectory().absolutePath}/${System.currentTimeMillis()}video.mp4"
            }
        }
        // outputUrl is a folder plus the current milliseconds followed by video.mp4. From API 28
        // the folder is the app's external Downloads files directory, and the !! throws when that
        // is unavailable. Below API 28 it is DCIM/Camera under external storage when
        // StringUtil.isFilePath accepts it, otherwise the storage root.
        mediaRecorder!!.setOutputFile(outputUrl)

        // The recorder previews into the same holder as the camera; stopRecording detaches it with
        // setPreviewDisplay(null).
        mediaRecorder!!.setPreviewDisplay(cameraView.holder.surface)
        mediaRecorder!!.prepare()
        mediaRecorder!!.start()
    }

    /**
     * 弹出颜色选择器
     *
     * @param message  提示信息
     * @param initColor 初始颜色
     * @param callColor 回调监听
     */
    private fun showColorPicker(
        message: String,
        initColor: Int,
        callColor: (Int) -> Unit
    ) {
        // callColor runs only from the confirm button; cancel just dismisses and leaves the
        // colours unchanged.
        val builder = ColorPickerDialog.Builder(this)
        builder.setTitle(message)
        builder.setMessage("")
        builder.setPositiveButton("确定", ColorListener { color, _ ->
            callColor(color)
        })
        builder.setNegativeButton("取消") { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        //设置是否需要透明度条
        builder.attachAlphaSlideBar(true)
        // With the alpha bar attached the picked colour can carry transparency, which both colour
        // listeners pass on unchanged.
        builder.attachBrightnessSlideBar(true)
        //设置传入的值 颜色
        builder.colorPickerView.setInitialColor(initColor)

        // 气泡标记，渐隐显示
        builder.colorPickerView.flagView = BubbleFlag(builder.context).also {
            it.flagMode = FlagMode.FADE
        }
        builder.show()
    }

    /**
     * 画笔浮层显示/隐藏
     */
    private fun setDoodleViewVisible(show: Boolean) {
        // Relies on showDoodleView having built the functionView2 window; show() runs on every
        // toggle, and the root's visibility then decides whether anything appears.
        FloatWindow.get("functionView2").show()
        if (show) doodleView.rootView.visibility = View.VISIBLE else doodleView.rootView.visibility =
            View.GONE
    }

    /**
     * 动画浮层显示/隐藏
     */
    private fun setAnimViewVisible(show: Boolean) {
        // Unlike setDoodleViewVisible, a missing window is tolerated here, but animView must still
        // have been inflated.
        if (FloatWindow.get("functionView4") != null) {
            FloatWindow.get("functionView4").show()
        }
        if (show) animView.rootView.visibility = View.VISIBLE else animView.rootView.visibility =
            View.GONE
    }

    /**
     * 实际切换录制状态
     */
    private fun toggleRecording() {
        // Non-members: while SaveUtil.popup is 0 the tap only shows the VIP dialog and raises
        // popup to 1; after that, taps record until SaveUtil.recording reaches 3, then each tap
        // shows the dialog again. Members always toggle.
        if (!isMember()) {
            // A popup count of 0 is checked before the recording count.
            if (!isMember() && SaveUtil.popup == 0) {
                SaveUtil.popup = SaveUtil.popup + 1
                VipDialog(this).builder().setOnClickItemListener(object : VipDialog.OnClickItemListener {
                    override fun onItemClick(position: Int, title: String) {
                        // Any item tap opens VipActivity; position and title are not used.
                        startActivity(Intent(this@CameraActivity, VipActivity::class.java))
                    }

                }).show()
            } else if (!isMember() && SaveUtil.recording >= 3) {
                SaveUtil.popup = SaveUtil.popup + 1
                VipDialog(this).builder().setOnClickItemListener(object : VipDialog.OnClickItemListener {
                    override fun onItemClick(position: Int, title: String) {
                        startActivity(Intent(this@CameraActivity, VipActivity::class.java))
                    }

                }).show()
            } else {
                val ivCamera = findViewById<ImageView>(R.id.ivCamera)
                // The count only grows on stop, so a recording started with the count below 3 can
                // still be stopped; counts 0, 1 and 2 allow three full recordings.
                ivCamera.isSelected = !ivCamera.isSelected
                if (ivCamera.isSelected) {
                    startRecording()
                } else {
                    stopRecording()
                    SaveUtil.recording = SaveUtil.recording + 1
                }
            }

        } else {
            val ivCamera = findViewById<ImageView>(R.id.ivCamera)
            ivCamera.isSelected = !ivCamera.isSelected
            if (ivCamera.isSelected) {
                startRecording()
            } else {
                stopRecording()
                SaveUtil.recording = SaveUtil.recording + 1
            }
        }
    }

    private fun stopRecording() {
        mediaRecorder?.apply {
            // The error listener and preview surface are cleared before the recorder is stopped.
            setOnErrorListener(null)
            setPreviewDisplay(null)
            // stop() throws when nothing was recorded yet; the unfinished file is then dropped
            try { stop() } catch (e: RuntimeException) { File(outputUrl).delete() }
            reset()
            release()
            mediaRecorder = null
        }

        // Only with an open camera: lock takes the device back from the recorder, then it is
        // released, cameraView is reset and openCamera reopens the same facing.
        camera?.apply {
            lock();
            stopPreview()
            release()
            camera = null
            cameraView.reset()
            openCamera()
            // The broadcast asks the media scanner to index the new file. Both it and the path
            // toast sit inside this block, so without an open camera the file is neither scanned
            // nor reported.
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val file = File(outputUrl)
            val uri = Uri.fromFile(file)
            scannerIntent.data = uri
            this@CameraActivity.sendBroadcast(scannerIntent)
            Toast.makeText(this@CameraActivity, "视频地址:$outputUrl", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 设置放大缩小
     */
    private fun setZoom(zoom: Float) {
        // Stops with no camera or no zoom support; values at or above maxZoom are skipped rather
        // than clamped, so the camera keeps its previous zoom.
        val parameters = camera?.parameters ?: return
        if (!parameters.isZoomSupported) return
        if (zoom < parameters.maxZoom) {
            // toInt truncates, so a slider value of 12.7 sets zoom step 12.
            parameters.zoom = zoom.toInt()
            camera!!.parameters = parameters
        }
    }

    override fun start() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first key-down of a back press is handled, and it is consumed even during a
        // countdown, when handleBack is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            if (!isCountingDown) handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // A recording is stopped and its recorder released and dropped; the camera is given back
        // and released too, and onResume opens it again.
        mediaRecorder?.apply {
            val ivCamera = findViewById<ImageView>(R.id.ivCamera)
            // The record button is flipped back to not-recording, because a held recorder means
            // recording had started.
            ivCamera.isSelected = !ivCamera.isSelected
            try { stop() } catch (e: RuntimeException) { File(outputUrl).delete() }
            reset()
            release()
            mediaRecorder = null
            // The camera is locked again after the recorder lets go, so it can be released below.
            camera?.lock()
        }
        camera?.apply {
            stopPreview()
            release()
            camera = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Reopens only when onPause released the camera, so a held camera is not opened a second
        // time.
        if (camera == null) {
            openCamera()
        }
        requestMember()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The marquee is released and both float windows are destroyed by tag, since they were
        // built with the application context.
        findViewById<VerticalMarquee>(R.id.camera_text_content).release()
        FloatWindow.destroy("functionView2")
        FloatWindow.destroy("functionView4")
    }
}
