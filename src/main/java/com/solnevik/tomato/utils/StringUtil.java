package com.solnevik.tomato.utils;

import java.math.BigDecimal;

public final class StringUtil {
    private StringUtil() {
    }

    /** A money amount without its trailing zeros: "30.00" becomes "30", "19.90" becomes "19.9". */
    public static String ifMoney(String money) {
        return new BigDecimal(money).stripTrailingZeros().toPlainString();
    }
}
