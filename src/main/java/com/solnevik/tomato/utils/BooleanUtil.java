package com.solnevik.tomato.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public final class BooleanUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private BooleanUtil() {
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isPhone(String s) {
        // A null input gives false. The anchors mean spaces or a leading + fail the match.
        return s != null && PHONE.matcher(s).matches();
    }
}
