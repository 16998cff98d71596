/*
 * Lazily builds one shared DES cipher in ECB mode with PKCS5 padding and hex-encodes the
 * ciphertext of each input's UTF-8 bytes. The key is generated when the instance is made, so equal
 * inputs give equal outputs only within one running process.
 */
package com.teldatro.dc.before.des;

import cn.hutool.core.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DES encryption of short texts into hex, used to make opaque Redis keys.
 */
public class EncrypDES {

    private static final Logger logger = LoggerFactory.getLogger(EncrypDES.class);

    private static EncrypDES instance;

    private final Cipher encipher;

    private EncrypDES() throws GeneralSecurityException {
        encipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // ECB with one fixed key maps equal plaintexts to equal ciphertexts, which is what makes
        // the output repeatable.
        encipher.init(Cipher.ENCRYPT_MODE, KeyGenerator.getInstance("DES").generateKey());
    }

    /**
     * The shared instance, or null when DES is not available.
     */
    public static synchronized EncrypDES getInstance() {
        if (instance == null) {
            try {
                instance = new EncrypDES();
            } catch (GeneralSecurityException e) {
                logger.error("DES is not available", e);
            }
        }
        return instance;
    }

    /**
     * Synchronized because a Cipher holds state between calls and cannot serve concurrent doFinal
     * calls.
     */
    public synchronized String encrypt(String source) throws GeneralSecurityException {
        return HexUtil.encodeHexStr(encipher.doFinal(source.getBytes(StandardCharsets.UTF_8)));
    }
}
