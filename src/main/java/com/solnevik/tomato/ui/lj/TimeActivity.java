/*
 * Shows the activity_time layout alone; the overridden hooks other than layoutId are empty, so no
 * data is loaded and no view is wired.
 */
package com.solnevik.tomato.ui.lj;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;

public final class TimeActivity extends BaseActivity {
    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }

    @Override
    public int layoutId() {
        return R.layout.activity_time;
    }

    @Override
    public void start() {
    }
}
