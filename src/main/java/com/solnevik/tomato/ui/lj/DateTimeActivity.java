/*
 * Shows the activity_date_time layout with no behavior of its own: every overridden hook besides
 * layoutId is empty, so nothing loads or gets wired.
 */
package com.solnevik.tomato.ui.lj;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;

public final class DateTimeActivity extends BaseActivity {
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
        return R.layout.activity_date_time;
    }

    @Override
    public void start() {
    }
}
