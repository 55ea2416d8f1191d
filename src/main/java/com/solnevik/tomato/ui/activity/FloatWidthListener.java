package com.solnevik.tomato.ui.activity;

import com.solnevik.tomato.ui.view.seekbar.BubbleSeekBar;

import app.settings.AppSettings;
import app.ui.widget.seekbar.OnProgressChangedListener;

/**
 * Stores the float width chosen on the seek bar; the value is persisted and not applied to a view
 * here.
 */
public final class FloatWidthListener extends OnProgressChangedListener {
    @Override
    public void onProgressChanged(BubbleSeekBar p, int progress, float progressFloat) {
        AppSettings.INSTANCE.setFloatWidth(progressFloat);
    }
}
