package com.dorronor.waimaibiz.utils;

import java.text.DecimalFormat;

/** Money as it is shown: two decimals, from a number or the server's text. */
public class NumberFormatUtils {
    private static final NumberFormatUtils INSTANCE = new NumberFormatUtils();

    public static NumberFormatUtils getInstance() {
        return INSTANCE;
    }

    public String format(double value) {
        // A new DecimalFormat each call, since DecimalFormat is not thread-safe. For example, 3
        // gives "3.00" and 1.5 gives "1.50".
        return new DecimalFormat("0.00").format(value);
    }

    /** Text that is no number shows as 0.00. */
    public String format(String value) {
        return format(Utils.parseDouble(value));
    }
}
