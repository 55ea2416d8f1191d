package com.solnevik.tomato.utils;

import android.text.InputFilter;

/**
 * Input filters for text fields: typed or pasted text comes in with the filtered characters left
 * out.
 */
public final class FilterUtil {

    private FilterUtil() {
    }

    /** Leaves out emoji. */
    public static final InputFilter inputFilterEmoji = (source, start, end, dest, dstart, dend) -> {
        String text = source.subSequence(start, end).toString();
        return StringUtil.isEmoji(text) ? StringUtil.filterEmoji(text) : null;
    };

    /** Leaves out line breaks. */
    public static final InputFilter inputFilterNR = (source, start, end, dest, dstart, dend) -> {
        String text = source.subSequence(start, end).toString();
        // Removes every CR and every LF, so both "\r\n" and a lone "\n" disappear.
        return text.contains("\n") || text.contains("\r") ? text.replaceAll("[\r\n]", "") : null;
    };
}
