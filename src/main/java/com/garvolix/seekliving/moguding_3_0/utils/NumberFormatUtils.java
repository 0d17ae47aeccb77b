/*
 * Formats a double as a whole number with no grouping and half-even rounding: 2.5 gives "2" and
 * 3.5 gives "4".
 */
package com.garvolix.seekliving.moguding_3_0.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * double转string
     */
    public static String doubleToString(double num) {
        return new DecimalFormat("######0").format(num);
    }
}
