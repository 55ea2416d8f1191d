/*
 * Colour-picker callback for SetSuspensionActivity. It saves the picked colour in AppSettings,
 * then repaints the swatch and text through setTextColor. The Integer overload unboxes into the
 * int one.
 */
package com.solnevik.tomato.ui.activity;

import app.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorPickListener implements Function1<Integer, Unit> {
    public final SetSuspensionActivity activity;

    public ColorPickListener(SetSuspensionActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer color) {
        invoke(color.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int color) {
        AppSettings.INSTANCE.setColor(color);
        activity.setTextColor(color);
    }
}
