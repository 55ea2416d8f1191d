/*
 * A LinearLayoutManager that refuses vertical scrolling while the public scrollEnabled stays
 * false, as it does from construction.
 */
package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled = false;

    public NoScrollLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Once enabled, the base class still decides, by the manager's orientation.
        return this.scrollEnabled && super.canScrollVertically();
    }
}
