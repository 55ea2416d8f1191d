package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkHttpFinal entry point (not served): getInstance() is the shared instance,
 * init(configuration) initialises its http client.
 */
public final class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .readTimeout(configuration.getTimeoutMillis(), TimeUnit.MILLISECONDS)
                .build();
    }
}
