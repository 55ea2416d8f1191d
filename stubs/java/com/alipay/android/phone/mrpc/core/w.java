package com.alipay.android.phone.mrpc.core;

/**
 * Stand-in for the Alipay SDK's mobile-RPC client (not served in this form): gives the proxy of a
 * service interface whose calls go to the service with the given settings.
 */
public interface w {
    <T> T a(Class<T> service, aa config);
}
