/*
 * Shows the member agreement as a web page on a screen with a toolbar and a WebView. initView sets
 * the toolbar title and back-arrow icon, makes the back button visible and has it finish the
 * activity, then configures the WebView. start picks a page by the app's display name and loads it
 * into that same WebView. The settings apply to that load only if initView runs before start.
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
 * VIP 用户协议
 */
public final class VipAgreementActivity extends BaseActivity {
    @Override
    public int layoutId() {
        // The layout must contain toolbar_title, toolbar_left_image_back, toolbar and webview,
        // because initView and start look each one up by id.
        return R.layout.activity_agreement;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("会员协议");
        ImageButton imageButton = findViewById(R.id.toolbar_left_image_back);
        if (imageButton != null) {
            imageButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_arrow));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_white));
        ImageButton backButton = findViewById(R.id.toolbar_left_image_back);
        // The back button is shown even if the layout hides it.
        backButton.setVisibility(View.VISIBLE);
        TopClickKt.click((ImageButton) findViewById(R.id.toolbar_left_image_back),
                it -> {
                    // Finishing the activity is the only action on tap; the lambda returns
                    // Unit.INSTANCE because click takes a Kotlin function type that returns Unit.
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
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and uses the
        // network only when nothing is cached, so a changed agreement page can keep showing the
        // old copy.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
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
        // 按应用名选择对应的协议页面
        String appName = APKVersionCodeUtils.getAppName(this);
        String url = "https://backstage.vendor.example/static/83/pbapp121112687.html";
        if (appName != null) {
            // The hash is checked first and equals then confirms the name, so a different name
            // with the same hash keeps the default page. Example: "红番茄视频" matches the 802754951
            // branch and gets the second page. A null or unlisted name keeps the default, and
            // "红番茄" sets the same page as the default.
            int hashCode = appName.hashCode();
            if (hashCode != -1788607165) {
                if (hashCode != 32119036) {
                    if (hashCode == 802754951 && appName.equals("红番茄视频")) {
                        url = "https://backstage.vendor.example/static/83/pbapp221112661.html";
                    }
                } else if (appName.equals("红番茄")) {
                    url = "https://backstage.vendor.example/static/83/pbapp121112687.html";
                }
            } else if (appName.equals("红番茄社区视频")) {
                url = "https://backstage.vendor.example/static/83/ppp121112625.html";
            }
        }
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(url);
    }
}
