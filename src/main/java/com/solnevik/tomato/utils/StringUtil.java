package com.solnevik.tomato.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Text checks.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True when the text holds at least one emoji. */
    public static boolean isEmoji(String text) {
        // Works on code points, so a plane-1 emoji stored as a surrogate pair counts once.
        return text.codePoints().anyMatch(StringUtil::isEmojiCodePoint);
    }

    /** The text with its emoji left out. */
    public static String filterEmoji(String text) {
        StringBuilder out = new StringBuilder();
        // Joiners and selectors are removed too, so no invisible leftovers stay. A keycap keeps
        // its base digit.
        text.codePoints().filter(c -> !isEmojiCodePoint(c)).forEach(out::appendCodePoint);
        return out.toString();
    }

    /** A money amount without its trailing zeros: "30.00" becomes "30", "19.90" becomes "19.9". */
    public static String ifMoney(String money) {
        // stripTrailingZeros turns "30.00" into 3E+1; toPlainString gives "30". A text that is not
        // a number throws NumberFormatException.
        return new BigDecimal(money).stripTrailingZeros().toPlainString();
    }

    /** True when the path names a folder that exists. */
    public static boolean isFilePath(String path) {
        // Files and missing paths both give false.
        return new File(path).isDirectory();
    }

    /**
     * Emoji pictographs, flags and symbols (plane 1 from U+1F000), the older symbol blocks they
     * draw from (U+2300-23FF, U+2600-27BF, U+2B00-2BFF), and the joiners and selectors that
     * build them.
     */
    private static boolean isEmojiCodePoint(int c) {
        return (c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2300 && c <= 0x23FF) || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF) || c == 0x200D || c == 0x20E3 || c == 0xFE0F;
    }
}
