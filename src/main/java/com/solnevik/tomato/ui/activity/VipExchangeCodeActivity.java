/*
 * Shows the invite-code usage rules as a web page. initView sets the toolbar title and this
 * screen's back-arrow icon, makes the back button visible and has it finish the activity, then
 * configures the WebView. start loads one fixed page into that WebView whatever the app name is.
 */
package com.solnevik.tomato.ui.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;
import com.solnevik.tomato.utils.APKVersionCodeUtils;
import com.solnevik.tomato.utils.TopClickKt;

import kotlin.Unit;

/**
 * 邀请码使用规则
 */
public final class VipExchangeCodeActivity extends BaseActivity {
    @Override
    public int layoutId() {
        // This shares the same layout as the member agreement screen, so both screens
        // use one toolbar-and-WebView layout.
        return R.layout.activity_agreement;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("邀请码使用规则");
        ImageButton imageButton = findViewById(R.id.toolbar_left_image_back);
        if (imageButton != null) {
            // This screen uses the back_arrow_code drawable rather than the back_arrow used on the
            // agreement screen.
            imageButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_arrow_code));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_white));
        ImageButton backButton = findViewById(R.id.toolbar_left_image_back);
        // The back button is shown even if the layout hides it.
        backButton.setVisibility(View.VISIBLE);
        TopClickKt.click((ImageButton) findViewById(R.id.toolbar_left_image_back),
                it -> {
                    // The lambda returns Unit.INSTANCE to satisfy the Kotlin function type that
                    // click expects.
                    finish();
                    return Unit.INSTANCE;
                });
        WebSettings settings = ((WebView) findViewById(R.id.webview)).getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Cached pages are served even when stale, and the network is used only when there is no
        // cached copy.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript is enabled, and DOM storage is turned on above, so scripts on the loaded page
        // can run and use local storage.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void start() {
        APKVersionCodeUtils.getAppName(this);
        WebView webView = findViewById(R.id.webview);
        // Unlike the agreement screen, the page does not depend on the app name, so every app
        // variant shows the same rules.
        webView.loadUrl("https://backstage.vendor.example/static/87/pbapp121111790.html");
    }
}
