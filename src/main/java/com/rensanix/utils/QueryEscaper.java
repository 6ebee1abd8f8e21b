/*
 * Replaces every '%' of typed text with '_' before it goes into a LIKE pattern. For example, "50%"
 * becomes "50_".
 */
package com.rensanix.utils;

/**
 * Prepares typed text for a LIKE pattern.
 */
public final class QueryEscaper {

    private QueryEscaper() {
    }

    /**
     * The LIKE that takes the result has no ESCAPE clause, so no character can be escaped: a typed
     * '%' becomes '_', which still matches the '%' itself but no longer any run of characters.
     */
    public static String escape(String text) {
        return text.replace('%', '_');
    }
}
