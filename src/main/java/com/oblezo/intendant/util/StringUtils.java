/*
 * Null-or-empty check for any CharSequence; null counts as empty.
 */
package com.oblezo.intendant.util;

public abstract class StringUtils {

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() <= 0;
    }
}
