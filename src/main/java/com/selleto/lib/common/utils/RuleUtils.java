/*
 * Treats a null collection the same as an empty one.
 */
package com.selleto.lib.common.utils;

import java.util.Collection;

public class RuleUtils {

    public static boolean isEmptyList(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
