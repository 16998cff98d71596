package com.teldatro.boot.utils.lang;

import java.nio.charset.StandardCharsets;

import cn.hutool.crypto.symmetric.AES;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: AES decryption of a
 * Base64 or hex text with a text key, handed on to Hutool.
 */
public class AesUtil {

    public static byte[] decrypt(String content, String key) {
        return new AES(key.getBytes(StandardCharsets.UTF_8)).decrypt(content);
    }
}
