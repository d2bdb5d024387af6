/*
 * Adds and subtracts doubles as BigDecimal values built from each double's shortest decimal text,
 * then converts the result back to double.
 */
package com.selleto.lib.common.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles, so 0.5 - 0.1 gives 0.4 and not 0.39999999999999997.
 */
public class Arith {

    public static double add(double v1, double v2) {
        // Double.toString gives "0.1", not the binary expansion of 0.1, so the decimal sum is
        // exact before it is rounded back to a double.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
