/*
 * Shows the usage-guide web page in a WebView under a white toolbar titled in code, whose back
 * arrow closes the screen. initView sets the title, the toolbar and the WebView settings, and
 * start loads the page.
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
import com.solnevik.tomato.utils.TopClickKt;

import kotlin.Unit;

/**
 * - 使用指南页, opened from the home banner.
 */
public final class GuidanceActivity extends BaseActivity {
    @Override
    public int layoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("使用指南");
        ImageButton ibBack = findViewById(R.id.toolbar_left_image_back);
        ibBack.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_arrow));
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_white));
        ibBack.setVisibility(View.VISIBLE);
        // click takes a Kotlin function returning Unit, hence the explicit Unit.INSTANCE.
        TopClickKt.click(ibBack, it -> {
            finish();
            return Unit.INSTANCE;
        });
        WebSettings webSetting = ((WebView) findViewById(R.id.webview)).getSettings();
        // Lets the page run scripts and keep web storage. Unlike the agreement screen, wide
        // viewport and overview mode stay off, so the page lays out at the screen width.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void start() {
        ((WebView) findViewById(R.id.webview)).loadUrl("https://backstage.example/static/83/guide121112630.html");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
