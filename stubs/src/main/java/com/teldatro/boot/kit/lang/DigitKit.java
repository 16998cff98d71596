package com.teldatro.boot.kit.lang;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: number helpers for
 * reply codes.
 */
public class DigitKit {

    /** The digits of {@code prefix} followed by {@code suffix}, read as one number. */
    public static int join2Int(int prefix, String suffix) {
        return Integer.parseInt(prefix + suffix);
    }

    /** The digits of {@code code} after the first {@code index} of them. */
    public static String subAfer2Str(int code, int index) {
        return String.valueOf(code).substring(index);
    }
}
