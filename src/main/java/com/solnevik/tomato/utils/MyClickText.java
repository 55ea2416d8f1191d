package com.solnevik.tomato.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A link inside a text: drawn in the link colour without underline; subclasses say where it goes.
 */
public abstract class MyClickText extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the text's own link colour. The underline is turned off.
        ds.setColor(Color.parseColor("#1E88E5"));
        ds.setUnderlineText(false);
    }
}
