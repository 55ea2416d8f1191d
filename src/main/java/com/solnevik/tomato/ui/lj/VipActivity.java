package com.solnevik.tomato.ui.lj;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;

/**
 * Shows the activity_vip layout; all BaseActivity hooks are empty, so no data, views or startup
 * work happen here.
 */
public final class VipActivity extends BaseActivity {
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
        return R.layout.activity_vip;
    }

    @Override
    public void start() {
    }
}
