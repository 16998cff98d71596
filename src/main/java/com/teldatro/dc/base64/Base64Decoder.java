/*
 * Decodes standard Base64 text and reads the bytes as UTF-8; malformed input makes the JDK decoder
 * throw IllegalArgumentException.
 */
package com.teldatro.dc.base64;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Decoder {

    /**
     * Base64 文本解成 UTF-8 字符串
     */
    public static String decode(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }
}
