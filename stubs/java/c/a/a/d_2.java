package c.a.a;

/**
 * Stand-in for the configuration of the OkHttpFinal http library (not served), under the name
 * BaseApplication imports: d_2.b_2 is its builder, s() builds the default configuration.
 */
public final class d_2 {
    private final long timeoutMillis;

    private d_2(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public static final class b_2 {
        private long timeoutMillis = 30_000;

        public d_2 s() {
            return new d_2(timeoutMillis);
        }
    }
}
