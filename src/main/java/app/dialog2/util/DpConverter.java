/*
 * Converts dp to whole pixels by the screen density, rounding to nearest: 10dp at density 1.5
 * gives 15.
 */
package app.dialog2.util;

import android.content.Context;

public final class DpConverter {
    private DpConverter() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
