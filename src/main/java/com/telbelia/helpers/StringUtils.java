/*
 * Offers static checks in which text made only of white space counts as absent.
 */
package com.telbelia.helpers;

/**
 * String checks: null, empty and white space alone are blank.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @param value the text to check
     * @return true if the text is null, empty or white space alone
     */
    public static boolean isBlank(String value) {
        // The null test runs first so trim is never called on null; trim drops characters up to
        // U+0020, so "  \t" is blank.
        return value == null || value.trim().isEmpty();
    }

    /**
     * @param value the text to check
     * @return true if the text has a character other than white space
     */
    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }
}
