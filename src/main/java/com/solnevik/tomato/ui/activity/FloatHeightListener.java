/*
 * Seek-bar listener that saves each float-height value to AppSettings. The other callbacks keep
 * EmptySeekBarListener's behaviour.
 */
package com.solnevik.tomato.ui.activity;

import com.solnevik.tomato.ui.view.seekbar.BubbleSeekBar;

import app.settings.AppSettings;
import ui.popup.compat.EmptySeekBarListener;

public final class FloatHeightListener extends EmptySeekBarListener {
    @Override
    public void onProgressChanged(BubbleSeekBar bar, int progress, float progressFloat, boolean fromUser) {
        AppSettings.INSTANCE.setFloatHeight(progressFloat);
    }
}
