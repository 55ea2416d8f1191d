package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import stubs.tscenter.TscenterServer;

/**
 * Stand-in for the Alipay SDK's default mobile-RPC client (not served in this form, and its gateway
 * can't be had): carries each call, with the settings' app key, to the in-process
 * {@link TscenterServer}.
 */
public class h implements w {
    public h(Context context) {
    }

    @Override
    public <T> T a(Class<T> service, aa config) {
        return service.cast(TscenterServer.shared().connect(config.appKey));
    }
}
