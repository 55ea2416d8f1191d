package app.util;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * String helpers of the report client.
 */
public final class ReportUtils {
    private ReportUtils() {
    }

    public static boolean isBlank(String s) {
        // Whitespace-only strings count as blank too.
        return s == null || s.trim().isEmpty();
    }

    /**
     * The log as the bug-track service takes it: a JSON object with the log, the time and the device.
     */
    public static String prepareLogContent(String logContent) {
        try {
            // JSONObject drops a null value, so a null log leaves out the "log" key.
            return new JSONObject()
                    .put("time", System.currentTimeMillis())
                    .put("device", Build.MODEL)
                    .put("os", "Android " + Build.VERSION.RELEASE)
                    .put("log", logContent)
                    .toString();
        } catch (JSONException e) {
            // On a JSON error the bare log is returned, unwrapped.
            return logContent;
        }
    }

    public static String throwableToString(Throwable throwable) {
        if (throwable == null) {
            // A null throwable gives an empty string, not null.
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
