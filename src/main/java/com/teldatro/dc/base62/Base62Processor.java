/*
 * Encodes a string by reading its UTF-8 bytes as one unsigned big integer and writing that number
 * in base 62, most significant digit first.
 */
package com.teldatro.dc.base62;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * 把字符串的 UTF-8 字节当作一个大整数，写成 0-9A-Za-z 的 62 进制
 */
public class Base62Processor {

    private static final char[] ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

    private static final BigInteger BASE = BigInteger.valueOf(62);

    public static String encode(String data) {
        BigInteger value = new BigInteger(1, data.getBytes(StandardCharsets.UTF_8));
        StringBuilder result = new StringBuilder();
        // Repeated division yields the least significant digit first, hence the reverse; "A" (byte
        // 65) gives 65 = 1·62 + 3, so "31", reversed "13".
        while (value.signum() > 0) {
            BigInteger[] divide = value.divideAndRemainder(BASE);
            result.append(ALPHABET[divide[1].intValue()]);
            value = divide[0];
        }
        // Empty input gives value 0, so no digit is appended and "0" is returned.
        return result.length() == 0 ? "0" : result.reverse().toString();
    }
}
