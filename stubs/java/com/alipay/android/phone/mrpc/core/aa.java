package com.alipay.android.phone.mrpc.core;

/**
 * Stand-in for the Alipay SDK's mobile-RPC call settings (not served in this form): the app key the
 * calls carry to the service.
 */
public class aa {
    public String appKey;

    public void a(String appKey) {
        this.appKey = appKey;
    }
}
