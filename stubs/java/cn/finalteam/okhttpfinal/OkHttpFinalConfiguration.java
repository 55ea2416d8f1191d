package cn.finalteam.okhttpfinal;

/**
 * Stand-in for the configuration of the OkHttpFinal http library (not served): Builder is its
 * builder, build() builds the default configuration.
 */
public final class OkHttpFinalConfiguration {
    private final long timeoutMillis;

    private OkHttpFinalConfiguration(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public static final class Builder {
        private long timeoutMillis = 30_000;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(timeoutMillis);
        }
    }
}
