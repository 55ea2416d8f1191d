/*
 * Pull-to-refresh header in SmartRefreshLayout's classic style, recolored from app resources; only
 * a constructor taking an AttributeSet is declared, so it is built through layout inflation or
 * with attributes.
 */
package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.solnevik.tomato.R;
import com.scwang.smart.refresh.header.ClassicsHeader;

public final class MyRefreshHeader extends ClassicsHeader {
    public MyRefreshHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Background and the primary color share background_1; the accent takes text_003.
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_1));
        setPrimaryColor(ContextCompat.getColor(context, R.color.background_1));
        setAccentColor(ContextCompat.getColor(context, R.color.text_003));
    }
}
