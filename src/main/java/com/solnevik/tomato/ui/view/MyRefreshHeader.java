package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import b.h.b.a;

import com.solnevik.tomato.R;
import com.scwang.smart.refresh.header.ClassicsHeader;

public final class MyRefreshHeader extends ClassicsHeader {
    public MyRefreshHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Background and the z color share background_1; y takes text_003.
        setBackgroundColor(a.b(context, R.color.background_1));
        z(a.b(context, R.color.background_1));
        y(a.b(context, R.color.text_003));
    }
}
