package com.zj.easyfloat.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the floating ball view of an EasyFloat fork (not served): the view type that
 * app.floating.MagnetViewListener reports; nothing in the app creates one.
 */
public class FloatingMagnetView extends FrameLayout {
    public FloatingMagnetView(Context context) {
        super(context);
    }
}
