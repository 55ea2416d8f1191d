package c.a.a;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkHttpFinal entry point (not served), under the name BaseApplication imports:
 * a() is the shared instance, b(configuration) initialises its http client.
 */
public final class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private OkHttpClient client;

    public static c_2 a() {
        return INSTANCE;
    }

    public void b(d_2 configuration) {
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(configuration.getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .build();
    }
}
