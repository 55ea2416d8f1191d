/*
 * Shows the activity_date layout and nothing more: every overridden hook but layoutId is empty, so
 * no data loads and no views get wired.
 */
package com.solnevik.tomato.ui.lj;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;

public final class DateActivity extends BaseActivity {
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
        return R.layout.activity_date;
    }

    @Override
    public void start() {
    }
}
