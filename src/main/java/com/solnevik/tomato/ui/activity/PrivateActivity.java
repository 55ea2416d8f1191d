/*
 * Shows a privacy-policy web page in a WebView under a toolbar whose back button closes the
 * screen. initView sets up the toolbar and the WebView settings, and start picks the page address
 * from the app's display name and loads it. WebView settings affect pages loaded after they are
 * set, so they must be in place before start calls loadUrl.
 */
package com.solnevik.tomato.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;
import com.solnevik.tomato.utils.APKVersionCodeUtils;
import com.solnevik.tomato.utils.TopClickKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * - 隐私协议页
 */
public final class PrivateActivity extends BaseActivity{
    @Override
    public int layoutId() {
        return R.layout.activity_private;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ImageButton ibBack = findViewById(R.id.toolbar_left_image_back);
        if (ibBack!=null) ibBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_arrow));
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_white));
        ibBack.setVisibility(View.VISIBLE);
        // The click helper takes a Kotlin function, so the handler returns Unit.INSTANCE; it only
        // finishes this activity, which returns to the screen that opened it.
        TopClickKt.click(findViewById(R.id.toolbar_left_image_back), new Function1<ImageButton, Unit>() {
            @Override
            public Unit invoke(ImageButton imageButton) {
                finish();
                return Unit.INSTANCE;
            }
        });
        // The settings object belongs to the same WebView that start loads later. Several options
        // are set more than once below; the last call for each one wins.
        WebSettings webSetting = ((WebView) findViewById(R.id.webview)).getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSetting.setSupportZoom(true);  //支持缩放，默认为true。
        //设置 WebView 支持缩放并显示内置缩放控件，但隐藏缩放按钮，用户仍可通过双指手势进行缩放操作：
        webSetting.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        // With built-in controls on and the on-screen buttons hidden, only pinch gestures zoom the
        // page.
        webSetting.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //其他细节操作
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
        webSetting.setAllowFileAccess(true); //设置可以访问文件
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSetting.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSetting.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        // With false, audio or video on the page can start playing without a tap.
        webSetting.setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void start() {
        String urlStr= "https://backstage.example/static/83/phuawei121112630.html";
        String appName = APKVersionCodeUtils.getAppName(this);
        // A switch on a null String throws, so a null name becomes an empty string, which matches
        // no case and keeps the default address. The second case sets the same address as the
        // default.
        switch (appName != null ? appName : "") {
            case "红番茄视频":
                urlStr="https://backstage.example/static/83/pmi121112678.html";
                break;
            case "红番茄":
                urlStr="https://backstage.example/static/83/phuawei121112630.html";
                break;
            case "红番茄社区视频":
                urlStr="https://backstage.example/static/83/ptapp121112614.html";
                break;
        }
        WebView webview = findViewById(R.id.webview);
        // Throws if the layout has no webview view, before loadUrl is reached.
        Intrinsics.checkNotNull(webview);
        webview.loadUrl(urlStr);
    }
    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
