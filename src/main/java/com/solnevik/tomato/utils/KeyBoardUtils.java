package com.solnevik.tomato.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard checks.
 */
public final class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    /** True while the soft keyboard is serving a focused view of the activity. */
    public static boolean isSoftInputShow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view the answer is false, without asking the input method.
        return activity.getCurrentFocus() != null && imm.isActive(activity.getCurrentFocus());
    }
}
