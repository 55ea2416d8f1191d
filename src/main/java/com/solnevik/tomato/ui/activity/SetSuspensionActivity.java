/*
 * Screen for preparing a scrolling script. It loads the script text from the launching intent or
 * from the server, and lets the user set text colour, size, rotation and scroll speed. It then
 * turns the text into a desktop float through the view model, either at once or after a countdown
 * animation. Two tagged FloatWindow overlays are built at startup, "functionView2" for a
 * full-screen doodle board and "functionView4" for the countdown, and both are removed in
 * onDestroy. isRunning, speed and rotation are shared by the click handlers, while colour, font
 * size and float size live in AppSettings and script ids and usage counters in SaveUtil.
 */
package com.solnevik.tomato.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;
import com.solnevik.tomato.base.BaseApplication;
import com.solnevik.tomato.base.FloatWindowViewModel;
import com.solnevik.tomato.bean.DeskBean;
import com.solnevik.tomato.ui.view.MiddleDoodleView;
import com.solnevik.tomato.ui.view.VerticalMarquee;
import com.solnevik.tomato.ui.view.seekbar.BubbleSeekBar;
import com.solnevik.tomato.utils.CountDownAnimUtil;
import com.solnevik.tomato.utils.Logger;
import com.solnevik.tomato.utils.OkHttpUtils;
import com.solnevik.tomato.utils.SaveUtil;
import com.solnevik.tomato.utils.ToastUtilsKt;
import com.solnevik.tomato.utils.TopClickKt;
import com.solnevik.tomato.utils.VipDialog;
import com.solnevik.tomato.utils.WindowPermissionCheck;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.flag.BubbleFlag;
import com.skydoves.colorpickerview.flag.FlagMode;
import com.skydoves.colorpickerview.flag.FlagView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import app.config.ApiUrls;
import app.dialog2.AlertHelper;
import app.settings.AppSettings;
import app.adapter.ImageListAdapter;
import app.ui.widget.seekbar.ConfigBuilder;
import ui.popup.compat.EmptySeekBarListener;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yhao.floatwindow.FloatWindow;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetSuspensionActivity extends BaseActivity {
    /**
     * Root of the inflated doodle overlay; it is null until initDoodleView runs, and
     * setDoodleViewVisible dereferences it.
     */
    public View doodleView;
    public MediaProjectionManager mediaProjectionManager;
    /**
     * True while the marquee scrolls; the start, stop, reset, set and exit paths each set it back
     * to false and swap the start and stop icons together with it.
     */
    public boolean isRunning;
    /**
     * Root of the countdown overlay inflated by initAnimView; showAnimation reads its ivAnim and
     * animLayout children.
     */
    public View animView;
    /**
     * Drawable ids for the doodle colour grid, in the same order as the colour names and hex
     * values chosen by position in initDoodleView.
     */
    public final List<Integer> colorIcons = new ArrayList<>();
    public final ImageListAdapter adapter = new ImageListAdapter();

    //布局管理器
    public GridLayoutManager layoutManager = new GridLayoutManager(this, 9);
    /**
     * Request code handed to startActivityForResult in openCapture, so the screen-capture consent
     * result can be told apart from other results.
     */
    public final int screenCaptureRequestCode = 22;
    /**
     * Marquee step passed to setPixelYOffSet; the minus and plus buttons keep it within 0 to 5,
     * and the set button restores 2.
     */
    public int speed = 2;
    /**
     * Marquee rotation in degrees, cycling 360, 270, 180, 90, 0 and back to 360 on each rotate
     * tap.
     */
    public float rotation = 360.0f;
    /**
     * Created on the first getViewModel call, with the store and factory taken from this activity
     * through the two provider objects.
     */
    public final Lazy<FloatWindowViewModel> viewModel = new ViewModelLazy<FloatWindowViewModel>(
            Reflection.getOrCreateKotlinClass(FloatWindowViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelFactoryProvider(this));
    /**
     * Script folder and script ids sent by loadTaiList; they are filled from the intent or from
     * SaveUtil.
     */
    public String folderId = "";
    public String taiId = "";
    /**
     * Starts true, but initData clears it on both of its paths, so onResume reloads the script
     * from the ids held in SaveUtil.
     */
    public boolean newTai = true;
    /**
     * Toolbar title shown by initView until loadTaiList replaces it with the title from the
     * server.
     */
    public String title = "新建台本";

    @Override
    public int layoutId() {
        return R.layout.activity_set_suspension;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A title extra means an existing script was opened: its content is shown at once and its
        // ids are stored in SaveUtil for later reloads.
        if (intent.getStringExtra("title") != null) {
            newTai = false;
            title = intent.getStringExtra("title");
            ((VerticalMarquee) findViewById(R.id.suspension_text_content)).setText(intent.getStringExtra("content"));
            taiId = intent.getStringExtra("id");
            folderId = intent.getStringExtra("folderId");
            SaveUtil.INSTANCE.setTaiFolderId(folderId);
            SaveUtil.INSTANCE.setTaiId(taiId);
        } else {
            // Without a title extra, the script id is read back from SaveUtil and fetched;
            // folderId keeps its empty default on this path.
            newTai = false;
            taiId = String.valueOf(SaveUtil.INSTANCE.getTaiId());
            loadTaiList();
        }
        // Nine entries, matching the nine grid columns and the nine cases in the colour click
        // handler in initDoodleView.
        colorIcons.add(R.drawable.v2_gif_black);
        colorIcons.add(R.drawable.v2_gif_white);
        colorIcons.add(R.drawable.v2_gif_orange);
        colorIcons.add(R.drawable.v2_gif_red);
        colorIcons.add(R.drawable.v2_gif_yellow);
        colorIcons.add(R.drawable.v2_gif_green);
        colorIcons.add(R.drawable.v2_gif_blue);
        colorIcons.add(R.drawable.v2_gif_purple);
        colorIcons.add(R.drawable.v2_gif_pink);
        adapter.setList(colorIcons);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        ((TextView) findViewById(R.id.toolbar_title)).setTextColor(ContextCompat.getColor(this, R.color.toolbar_white));
        ImageButton backButton = (ImageButton) findViewById(R.id.toolbar_left_image_back);
        if (backButton != null) {
            backButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_arrow_white));
        }
        ((ImageButton) findViewById(R.id.toolbar_left_image_back)).setVisibility(View.VISIBLE);
        // The toolbar back button asks for confirmation instead of leaving directly, the same as
        // onKeyDown does for the hardware back key.
        TopClickKt.click((ImageButton) findViewById(R.id.toolbar_left_image_back), v -> {
            showExitDialog();
            return Unit.INSTANCE;
        });
        // Start hands off to onStartClick, then rewinds the marquee and stops any running scroll,
        // so this page is left idle while the float is shown.
        TopClickKt.click((TextView) findViewById(R.id.suspension_start), v -> {
            onStartClick();
            ((VerticalMarquee) findViewById(R.id.suspension_text_content)).resetScroll();
            if (isRunning) {
                isRunning = false;
                ((VerticalMarquee) findViewById(R.id.suspension_text_content)).stopScroll();
                ((ImageView) findViewById(R.id.suspension_starting)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.suspension_stop)).setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
        // The brush toggle needs the overlay permission checked by WindowPermissionCheck; without
        // it the tap changes nothing. Its selected state mirrors the doodle overlay's visibility.
        TopClickKt.click((ImageView) findViewById(R.id.suspension_brush), v -> {
            if (WindowPermissionCheck.checkPermission(this)) {
                ImageView brush = (ImageView) findViewById(R.id.suspension_brush);
                brush.setSelected(!brush.isSelected());
                setDoodleViewVisible(brush.isSelected());
            }
            return Unit.INSTANCE;
        });
        // Applies the saved colour to both the swatch and the marquee. ColorPickListener, used by
        // the swatch's dialog, saves the new colour to AppSettings and then repaints through
        // setTextColor.
        setTextColor(AppSettings.INSTANCE.getColor());
        ((AlphaTileView) findViewById(R.id.suspension_font_text_color)).setOnClickListener(view ->
                showColorDialog("修改文本颜色", AppSettings.INSTANCE.getColor(), new ColorPickListener(this)));
        ((VerticalMarquee) findViewById(R.id.suspension_text_content)).setMovementMethod(new ScrollingMovementMethod());
        ((VerticalMarquee) findViewById(R.id.suspension_text_content)).stopScroll();
        TopClickKt.click((ImageView) findViewById(R.id.suspension_rotating), v -> {
            // Each tap takes off 90 degrees; once rotation reaches 0 the next tap jumps back to
            // 360, for example 90 → 0 → 360.
            if (rotation > 0.0f) {
                rotation -= 90.0f;
            } else {
                rotation = 360.0f;
            }
            ((VerticalMarquee) findViewById(R.id.suspension_text_content)).setRotation(rotation);
            return Unit.INSTANCE;
        });
        TopClickKt.click((ImageView) findViewById(R.id.suspension_starting), v -> {
            // Scrolling starts only once hasPermissions passes; otherwise the tap only triggers
            // the runtime permission request.
            if (hasPermissions()) {
                if (!isRunning) {
                    ((VerticalMarquee) findViewById(R.id.suspension_text_content)).startScroll();
                    isRunning = true;
                    ((ImageView) findViewById(R.id.suspension_starting)).setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.suspension_stop)).setVisibility(View.VISIBLE);
                }
            } else {
                requestPermissions();
            }
            return Unit.INSTANCE;
        });
        TopClickKt.click((ImageView) findViewById(R.id.suspension_stop), v -> {
            if (isRunning) {
                isRunning = false;
                ((VerticalMarquee) findViewById(R.id.suspension_text_content)).stopScroll();
                ((ImageView) findViewById(R.id.suspension_starting)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.suspension_stop)).setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
        TopClickKt.click((ImageView) findViewById(R.id.suspension_reduce_duration), v -> {
            // Speed changes apply only while scrolling, and a tap while stopped is ignored. At 0 a
            // toast reports the minimum instead of the speed going negative.
            if (isRunning) {
                if (speed > 0) {
                    speed--;
                    ((VerticalMarquee) findViewById(R.id.suspension_text_content)).setPixelYOffSet(speed);
                } else {
                    ToastUtilsKt.toast(this, "不能在慢了");
                }
            }
            return Unit.INSTANCE;
        });
        // Rewinds to the top and stops, keeping speed, rotation and colour as they are.
        TopClickKt.click((ImageView) findViewById(R.id.suspension_reset), v -> {
            ((VerticalMarquee) findViewById(R.id.suspension_text_content)).resetScroll();
            if (isRunning) {
                isRunning = false;
                ((VerticalMarquee) findViewById(R.id.suspension_text_content)).stopScroll();
                ((ImageView) findViewById(R.id.suspension_starting)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.suspension_stop)).setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
        // Restores the defaults (top position, speed 2, rotation 360, black text), then stops any
        // running scroll.
        TopClickKt.click((ImageView) findViewById(R.id.suspension_set), v -> {
            ((VerticalMarquee) findViewById(R.id.suspension_text_content)).resetScroll();
            speed = 2;
            ((VerticalMarquee) findViewById(R.id.suspension_text_content)).setPixelYOffSet(speed);
            rotation = 360.0f;
            // Only the views turn black; AppSettings keeps the last picked colour, so the next
            // initView shows that colour again.
            setTextColor(Color.parseColor("#000000"));
            ((VerticalMarquee) findViewById(R.id.suspension_text_content)).setRotation(rotation);
            if (isRunning) {
                isRunning = false;
                ((VerticalMarquee) findViewById(R.id.suspension_text_content)).stopScroll();
                ((ImageView) findViewById(R.id.suspension_starting)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.suspension_stop)).setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });
        TopClickKt.click((ImageView) findViewById(R.id.suspension_add_duration), v -> {
            if (isRunning) {
                // Mirror of the slow-down button, capped at 5; for example, from 4 one tap gives 5
                // and the next tap only shows the toast.
                if (speed < 5) {
                    speed++;
                    ((VerticalMarquee) findViewById(R.id.suspension_text_content)).setPixelYOffSet(speed);
                } else {
                    ToastUtilsKt.toast(this, "已经是最快的速度");
                }
            }
            return Unit.INSTANCE;
        });
        // The font-size bar runs from 5 to 50 and starts at the saved size; build applies the
        // config to the bar.
        ConfigBuilder fontSizeConfig = ((BubbleSeekBar) findViewById(R.id.suspension_font_text_size)).getConfigBuilder();
        fontSizeConfig.max(50.0f);
        fontSizeConfig.min(5.0f);
        fontSizeConfig.progress(AppSettings.INSTANCE.getFontSize());
        fontSizeConfig.build();
        ((BubbleSeekBar) findViewById(R.id.suspension_font_text_size)).setOnProgressChangedListener(new EmptySeekBarListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
                // The value is saved first and then read back, so the marquee shows exactly what
                // AppSettings stores.
                AppSettings.INSTANCE.setFontSize(progressFloat);
                ((VerticalMarquee) SetSuspensionActivity.this.findViewById(R.id.suspension_text_content))
                        .setTextSize(AppSettings.INSTANCE.getFontSize());
            }
        });
        // Float width can range from 20% to 80% of the screen width; on a 1080-pixel screen that
        // is 216 to 864. FloatWidthListener only saves the value.
        BubbleSeekBar widthBar = (BubbleSeekBar) findViewById(R.id.suspension_float_width);
        int screenWidth = ScreenUtils.getScreenWidth();
        ConfigBuilder widthConfig = widthBar.getConfigBuilder();
        float widthValue = screenWidth;
        widthConfig.max(widthValue * 0.8f);
        widthConfig.min(widthValue * 0.2f);
        widthConfig.progress(AppSettings.INSTANCE.getFloatWidth());
        widthConfig.build();
        ((BubbleSeekBar) findViewById(R.id.suspension_float_width)).setOnProgressChangedListener(new FloatWidthListener());
        // Uses the same 20% to 80% bounds against screen height; for example, 2400 pixels gives
        // 480 to 1920.
        BubbleSeekBar heightBar = (BubbleSeekBar) findViewById(R.id.suspension_float_height);
        int screenHeight = ScreenUtils.getScreenHeight();
        ConfigBuilder heightConfig = heightBar.getConfigBuilder();
        float heightValue = screenHeight;
        heightConfig.max(0.8f * heightValue);
        heightConfig.min(heightValue * 0.2f);
        heightConfig.progress(AppSettings.INSTANCE.getFloatHeight());
        heightConfig.build();
        ((BubbleSeekBar) findViewById(R.id.suspension_float_height)).setOnProgressChangedListener(new FloatHeightListener());
        // The overlays are built last, after all on-page controls are wired.
        initFloatViews();
    }

    @Override
    public void onDestroy() {
        // Releases the marquee and removes both tagged overlays, so neither stays on screen after
        // the activity is gone.
        super.onDestroy();
        ((VerticalMarquee) findViewById(R.id.suspension_text_content)).release();
        FloatWindow.destroy("functionView2");
        FloatWindow.destroy("functionView4");
    }

    /**
     * 返回键点击dialog，选择取消还是退出
     */
    public final void showExitDialog() {
        // 取消 only dismisses. 退出 stops scrolling, opens HomeActivity and finishes this screen.
        AlertHelper.createAlertDialog(this,
                "提示",
                "是否退出",
                "取消",
                "退出",
                false,
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    ((VerticalMarquee) findViewById(R.id.suspension_text_content)).resetScroll();
                    if (isRunning) {
                        isRunning = false;
                        ((VerticalMarquee) findViewById(R.id.suspension_text_content)).stopScroll();
                        ((ImageView) findViewById(R.id.suspension_starting)).setVisibility(View.VISIBLE);
                        ((ImageView) findViewById(R.id.suspension_stop)).setVisibility(View.GONE);
                    }
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    dialog.dismiss();
                });
    }

    /**
     * Asks the system for screen-capture consent. The MediaProjectionManager is fetched on first
     * use and reused afterwards.
     */
    public final void openCapture() {
        if (hasPermissions()) {
            if (mediaProjectionManager == null) {
                mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            }
            // The consent result is delivered back under screenCaptureRequestCode.
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, screenCaptureRequestCode);
        } else {
            requestPermissions();
        }
    }

    /**
     * Requests storage, microphone and camera permissions through AndPermission. The grant and
     * deny callbacks are empty, so callers learn the outcome only by calling hasPermissions again
     * on a later tap.
     */
    public final void requestPermissions() {
        PermissionRequest request = AndPermission.with(this).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA);
        request.onGranted(list -> {
        });
        request.onDenied(list -> {
        });
        request.start();
    }

    /**
     * Checks write-storage, and record-audio only when SaveUtil.getAudio() is on. When it is off,
     * the audio term is fixed at 0, which equals PERMISSION_GRANTED.
     */
    public final boolean hasPermissions() {
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        int permissionAudio =
                SaveUtil.INSTANCE.getAudio() ? pm.checkPermission(Manifest.permission.RECORD_AUDIO, packageName) : 0;
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the OR is 0 only when both
        // checks pass; for example, 0 | -1 = -1 gives false.
        return (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName)
                | permissionAudio) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 输入框选择颜色弹框
     */
    public final void showColorDialog(String title, int color, Function1<? super Integer, Unit> callColor) {
        // Builds the skydoves colour picker with alpha and brightness bars, starting at color. The
        // chosen colour reaches callColor only when 确定 is pressed.
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("");
        // The ColorListener cast picks the overload that delivers a plain int colour, which is
        // boxed into the Integer that Function1 expects.
        builder.setPositiveButton("确定", (ColorListener) (selectedColor, fromUser) -> callColor.invoke(selectedColor));
        builder.setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss());
        builder.attachAlphaSlideBar(true);
        builder.attachBrightnessSlideBar(true);
        builder.getColorPickerView().setInitialColor(color);
        ColorPickerView pickerView = builder.getColorPickerView();
        FlagView flagView = new BubbleFlag(builder.getContext());
        flagView.setFlagMode(FlagMode.FADE);
        pickerView.setFlagView(flagView);
        builder.show();
    }

    /**
     * 显示隐藏浮层2   用作画笔
     */
    public final void setDoodleViewVisible(boolean visible) {
        // The tagged float is acted on before its visibility changes; this assumes initDoodleView
        // already registered "functionView2".
        FloatWindow.get("functionView2").show();
        // Only the root view's visibility toggles; the float window itself stays shown in both
        // cases.
        if (visible) {
            doodleView.getRootView().setVisibility(View.VISIBLE);
        } else {
            doodleView.getRootView().setVisibility(View.GONE);
        }
    }

    public final void setAnimViewVisible(boolean visible) {
        // Unlike the doodleView version, this checks the tag is present first, because the countdown
        // can finish after the float is gone.
        if (FloatWindow.get("functionView4") != null) {
            FloatWindow.get("functionView4").show();
        }
        if (visible) {
            animView.getRootView().setVisibility(View.VISIBLE);
        } else {
            animView.getRootView().setVisibility(View.GONE);
        }
    }

    /**
     * 文本颜色设置
     */
    public final void setTextColor(int color) {
        ((AlphaTileView) findViewById(R.id.suspension_font_text_color)).setPaintColor(color);
        ((VerticalMarquee) findViewById(R.id.suspension_text_content)).setTextColor(color);
    }

    /**
     * Creates the desktop text float from whatever text the marquee currently holds, then sends
     * the user to the launcher home screen.
     */
    public final void addTextFloat() {
        getViewModel().createTextFloat(this,
                ((VerticalMarquee) findViewById(R.id.suspension_text_content)).getText().toString());
        ActivityUtils.startHomeActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        start();
        requestMember();
        // With newTai false, coming back to this screen refetches the script using the ids last
        // stored in SaveUtil.
        if (!newTai) {
            taiId = String.valueOf(SaveUtil.INSTANCE.getTaiId());
            folderId = String.valueOf(SaveUtil.INSTANCE.getTaiFolderId());
            loadTaiList();
        }
    }

    /**
     * Non-members get the VIP dialog on their first start (popup count 0) and once three floats
     * have been made (suspension count at least 3); members skip this gate. For example, with
     * popup 1 and suspension 2, the float is made and suspension becomes 3, and the next tap shows
     * the dialog.
     */
    public final void onStartClick() {
        if (hasPermissions()) {
            if (!isMember()) {
                if (!isMember() && SaveUtil.INSTANCE.getPopup() == 0
                        || !isMember() && SaveUtil.INSTANCE.getSuspension() >= 3) {
                    // Only dialog showings raise the popup count; the suspension count stays as it
                    // is on this path.
                    SaveUtil.INSTANCE.setPopup(SaveUtil.INSTANCE.getPopup() + 1);
                    new VipDialog(this).builder().setOnClickItemListener(new VipDialog.OnClickItemListener() {
                        @Override
                        public void onItemClick(int position, String string) {
                            SetSuspensionActivity.this.startActivity(
                                    new Intent(SetSuspensionActivity.this, VipActivity.class));
                        }
                    }).show();
                } else {
                    // A zero delay makes the float at once. Otherwise the countdown overlay runs
                    // with the page dimmed to half alpha, and the finish listener set in
                    // showAnimation makes the float.
                    if (SaveUtil.INSTANCE.getDelayTime() == 0) {
                        addTextFloat();
                    } else {
                        CountDownAnimUtil.INSTANCE.startAnim();
                        setAnimViewVisible(true);
                        bgAlpha(0.5f);
                    }
                    // Counted as soon as the float path is taken, even while the countdown is
                    // still running.
                    SaveUtil.INSTANCE.setSuspension(SaveUtil.INSTANCE.getSuspension() + 1);
                }
            } else {
                if (SaveUtil.INSTANCE.getDelayTime() == 0) {
                    addTextFloat();
                } else {
                    CountDownAnimUtil.INSTANCE.startAnim();
                    setAnimViewVisible(true);
                    bgAlpha(0.5f);
                }
                SaveUtil.INSTANCE.setSuspension(SaveUtil.INSTANCE.getSuspension() + 1);
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * The first call creates the view model through ViewModelLazy, and later calls return the same
     * instance.
     */
    public final FloatWindowViewModel getViewModel() {
        return viewModel.getValue();
    }

    /**
     * 倒计时动画
     */
    public final void showAnimation() {
        // Re-registers the finish listener. It must be set up after initAnimView has inflated
        // animView.
        CountDownAnimUtil.INSTANCE.initAnim(
                (ImageView) animView.findViewById(R.id.ivAnim),
                (RelativeLayout) animView.findViewById(R.id.animLayout)
        ).setOnFinishListener(new CountDownAnimUtil.OnFinishListener() {
            @Override
            public void finish() {
                // In order, this undims the page, hides the countdown overlay, and then makes the
                // text float, ending the same way as the zero-delay path.
                SetSuspensionActivity.this.bgAlpha(1.0f);
                SetSuspensionActivity.this.setAnimViewVisible(false);
                SetSuspensionActivity.this.addTextFloat();
            }
        });
    }

    /**
     * Order matters here: showAnimation reads animView, so initAnimView must run before it.
     */
    public final void initFloatViews() {
        initDoodleView();
        initAnimView();
        showAnimation();
        // 监听 anim 事件，重新设置倒计时动画
        LiveEventBus.get("anim").observe(this, event -> showAnimation());
    }

    /**
     * Empty here, although onResume still calls it.
     */
    @Override
    public void start() {
    }

    @SuppressLint("InflateParams")
    public final void initDoodleView() {
        // An overlay left from an earlier call is hidden and destroyed first, so building again
        // under the same tag does not leave two.
        if (FloatWindow.get("functionView2") != null) {
            FloatWindow.get("functionView2").hide();
            FloatWindow.destroy("functionView2");
        }
        WindowManager mWindowManager = getWindowManager();
        Display display = mWindowManager == null ? null : mWindowManager.getDefaultDisplay();
        // Uses the full display size, or 9999 on each side when no display is found.
        int width = display == null ? 9999 : display.getWidth();
        int height = display == null ? 9999 : display.getHeight();
        // Inflated with no parent because the FloatWindow holds the view; InflateParams is
        // suppressed for that reason.
        doodleView = LayoutInflater.from(this).inflate(R.layout.layout_function_view2, null);
        doodleView.getRootView().setVisibility(View.GONE);
        FloatWindow.B floatBuilder = FloatWindow.with(BaseApplication.Companion.getMContext());
        floatBuilder.setView(doodleView);
        floatBuilder.setWidth(width);
        floatBuilder.setHeight(height);
        // A ratio of 0 on both axes pins the overlay to the top-left corner.
        floatBuilder.setX(0, 0.0f);
        floatBuilder.setY(1, 0.0f);
        // Desktop show keeps the overlay up outside this app's own screens.
        floatBuilder.setDesktopShow(true);
        // This tag is how setDoodleViewVisible and onDestroy look the overlay up.
        floatBuilder.setTag("functionView2");
        floatBuilder.build();
        // 画笔控制区
        ((ImageView) doodleView.findViewById(R.id.v2_paint)).setSelected(true);
        //初始化一个中间的画板
        MiddleDoodleView middleDoodleView = new MiddleDoodleView(this);
        ((FrameLayout) doodleView.findViewById(R.id.middleContainer))
                .addView(middleDoodleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((RecyclerView) doodleView.findViewById(R.id.rvColor)).setLayoutManager(layoutManager);
        ((RecyclerView) doodleView.findViewById(R.id.rvColor)).setAdapter(adapter);
        // The position selects both the toast name and the stroke colour; for example, tapping
        // position 3 shows 颜色:红色 and sets #FF0000.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //Toast
            ToastUtilsKt.toast(this, "颜色:" + CollectionsKt.listOf(new String[]{"黑色", "白色", "橙色", "红色", "黄色",
                    "绿色", "蓝色", "紫色", "粉色"}).get(position));
            //颜色
            switch (position) {
                case 0:
                    middleDoodleView.setColorParse("#000000");
                    break;
                case 1:
                    middleDoodleView.setColorParse("#FBFBFB");
                    break;
                case 2:
                    middleDoodleView.setColorParse("#FF6D00");
                    break;
                case 3:
                    middleDoodleView.setColorParse("#FF0000");
                    break;
                case 4:
                    middleDoodleView.setColorParse("#FFFF00");
                    break;

                case 5:
                    middleDoodleView.setColorParse("#99FF00");
                    break;
                case 6:
                    middleDoodleView.setColorParse("#00A2FF");
                    break;
                case 7:
                    middleDoodleView.setColorParse("#6500FF");
                    break;
                case 8:
                    middleDoodleView.setColorParse("#FF0090");
                    break;
                default:
                    break;
            }
        });
        // Created hidden; it only becomes visible through setDoodleViewVisible when the brush is
        // selected.
        FloatWindow.get("functionView2").show();
        doodleView.getRootView().setVisibility(View.GONE);
        ((RecyclerView) doodleView.findViewById(R.id.rvColor)).setVisibility(View.INVISIBLE);
        // The camera button starts the screen-capture consent flow.
        TopClickKt.click((ImageView) doodleView.findViewById(R.id.v2_camera), v -> {
            ToastUtilsKt.toast(this, "截图");
            openCapture();
            return Unit.INSTANCE;
        });
        // Paint, clear and colour act as a radio group: each tap selects one button, deselects the
        // other two, and sets whether strokes erase.
        TopClickKt.click((ImageView) doodleView.findViewById(R.id.v2_paint), v -> {
            ToastUtilsKt.toast(this, "画笔");
            ((ImageView) doodleView.findViewById(R.id.v2_paint)).setSelected(true);
            ((ImageView) doodleView.findViewById(R.id.v2_clear)).setSelected(false);
            ((ImageView) doodleView.findViewById(R.id.v2_color)).setSelected(false);
            ((RecyclerView) doodleView.findViewById(R.id.rvColor)).setVisibility(View.GONE);
            middleDoodleView.setDeletable(false);
            return Unit.INSTANCE;
        });
        TopClickKt.click((ImageView) doodleView.findViewById(R.id.v2_clear), v -> {
            ToastUtilsKt.toast(this, "清除");
            ((ImageView) doodleView.findViewById(R.id.v2_paint)).setSelected(false);
            ((ImageView) doodleView.findViewById(R.id.v2_clear)).setSelected(true);
            ((ImageView) doodleView.findViewById(R.id.v2_color)).setSelected(false);
            ((RecyclerView) doodleView.findViewById(R.id.rvColor)).setVisibility(View.GONE);
            // Clear is the only mode that makes the board deletable.
            middleDoodleView.setDeletable(true);
            return Unit.INSTANCE;
        });
        // Colour is the only mode that shows the nine-column colour grid.
        TopClickKt.click((ImageView) doodleView.findViewById(R.id.v2_color), v -> {
            ToastUtilsKt.toast(this, "颜色");
            ((ImageView) doodleView.findViewById(R.id.v2_paint)).setSelected(false);
            ((ImageView) doodleView.findViewById(R.id.v2_clear)).setSelected(false);
            ((ImageView) doodleView.findViewById(R.id.v2_color)).setSelected(true);
            ((RecyclerView) doodleView.findViewById(R.id.rvColor)).setVisibility(View.VISIBLE);
            middleDoodleView.setDeletable(false);
            return Unit.INSTANCE;
        });
        // Closing also deselects the brush on the main page, so the brush's state stays in step
        // with the overlay.
        TopClickKt.click((ImageView) doodleView.findViewById(R.id.v2_cancel), v -> {
            ToastUtilsKt.toast(this, "关闭");
            //隐藏浮层
            ((ImageView) findViewById(R.id.suspension_brush)).setSelected(false);
            setDoodleViewVisible(false);
            return Unit.INSTANCE;
        });
        // Also removes any float left under the tag functionView2_small.
        if (FloatWindow.get("functionView2_small") != null) {
            FloatWindow.get("functionView2_small").hide();
            FloatWindow.destroy("functionView2_small");
        }
    }

    /**
     * Builds the countdown overlay with the same steps as initDoodleView, under the tag
     * functionView4 and with no controls of its own.
     */
    public final void initAnimView() {
        if (FloatWindow.get("functionView4") != null) {
            FloatWindow.get("functionView4").hide();
            FloatWindow.destroy("functionView4");
        }
        WindowManager mWindowManager = getWindowManager();
        Display display = mWindowManager == null ? null : mWindowManager.getDefaultDisplay();
        // Unlike doodleView, this falls back to 0 when no display is available.
        int width = display == null ? 0 : display.getWidth();
        int height = display == null ? 0 : display.getHeight();
        animView = LayoutInflater.from(this).inflate(R.layout.layout_function_view4_anim, null);
        animView.getRootView().setVisibility(View.GONE);
        FloatWindow.B floatBuilder = FloatWindow.with(BaseApplication.Companion.getMContext());
        floatBuilder.setView(animView);
        floatBuilder.setWidth(width);
        floatBuilder.setHeight(height);
        floatBuilder.setX(0, 0.0f);
        floatBuilder.setY(1, 0.0f);
        floatBuilder.setDesktopShow(true);
        floatBuilder.setTag("functionView4");
        floatBuilder.build();
    }

    /**
     * Fetches one script by id and folder id and shows its content and title. The error callback
     * is empty, so a failed request leaves the current text in place.
     */
    public final void loadTaiList() {
        try {
            JSONObject json = new JSONObject();
            json.put("token", SaveUtil.INSTANCE.getToken());
            json.put("id", taiId);
            json.put("folder_id", folderId);
            // The logged copy keeps only id and folder_id, so the token stays out of the log.
            Logger.INSTANCE.d("test", "台本列表 json:" + new JSONObject(json, new String[]{"id", "folder_id"}));
            OkHttpUtils.Companion.getInstance().postJson(
                    ApiUrls.instance.getScriptIndexUrl(),
                    json.toString(),
                    new OkHttpUtils.HttpCallBack() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            Logger.INSTANCE.d("test", "台本列表 data:" + data);
                            Gson gson = new Gson();
                            // The whole response is parsed as a DeskBean, whose data carries the
                            // content and title.
                            DeskBean bean = gson.fromJson(data.toString(), DeskBean.class);
                            if (bean != null) {
                                Logger.INSTANCE.d("test", "台本列表 text:" + bean);
                                ((VerticalMarquee) SetSuspensionActivity.this.findViewById(R.id.suspension_text_content))
                                        .setText(bean.getData().getContent());
                                ((TextView) SetSuspensionActivity.this.findViewById(R.id.toolbar_title))
                                        .setText(bean.getData().getTitle());
                                ((TextView) SetSuspensionActivity.this.findViewById(R.id.toolbar_title)).setTextColor(
                                        ContextCompat.getColor(
                                                SetSuspensionActivity.this,
                                                R.color.toolbar_white
                                        )
                                );
                            }
                        }

                        @Override
                        public void onError(String msg) {
                        }
                    });
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * 监听返回键，弹出退出确认
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed. Repeats from holding the back key, and all other
        // keys, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    // 不包装，原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // checked exception escapes without a throws clause. The RuntimeException return type only
        // lets callers write throw rethrow(e); the method never returns.
        throw (T) thrown;
    }
}
