package com.common.utils;

import com.dorronor.waimaibiz.utils.Utils;

/** Numbers from the server's text, read as Utils reads them: text that is no number counts as 0. */
public class NumberParse {
    public static int parseInt(String text) {
        // Delegates so every caller follows the same rule: non-numeric text reads as 0.
        return Utils.parseInt(text);
    }

    public static double parseDouble(String text) {
        return Utils.parseDouble(text);
    }
}
