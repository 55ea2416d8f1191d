/*
 * Shows the activity_vip_time layout alone: each overridden hook except layoutId does nothing, so
 * the screen loads no data and wires no views.
 */
package com.solnevik.tomato.ui.lj;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;

public final class VipTimeActivity extends BaseActivity {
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
        return R.layout.activity_vip_time;
    }

    @Override
    public void start() {
    }
}
