package com.teldatro.dc.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 通用工具类
 */
public class CommonUtil {

    /**
     * The first site-local IPv4 address of an interface that is up, else the host's own address.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte address is IPv4. Site-local covers the private ranges 10/8,
                    // 172.16/12 and 192.168/16, so public addresses are passed over.
                    if (address.isSiteLocalAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
            return InetAddress.getLocalHost().getHostAddress();
        } catch (SocketException | UnknownHostException e) {
            // If the interfaces cannot be listed or the host name cannot be resolved, the loopback
            // address is returned instead of an exception.
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    /**
     * Looks for the field in the class and then in its superclasses; null when none declares it.
     */
    public static Field getDeclaredField(Class<?> type, String name) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                // The nearest declaring class wins, so a superclass field hidden by a subclass
                // field of the same name is never returned. Interfaces are not searched.
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /**
     * True for a non-empty run of decimal digits, such as an image width "300".
     */
    public static boolean isNum(String text) {
        // matches needs the whole text to match, and \d covers only ASCII 0-9 here, so "-1", "1.5"
        // and " 3" are false.
        return text != null && text.matches("\\d+");
    }

    public static byte[] readStreamAsByte(InputStream inputStream) {
        // The caller's stream is closed here too. A null stream throws NullPointerException.
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * "20200131" becomes "2020-01-31"; any other text, such as "长期", is returned unchanged.
     */
    public static String dateFormat(String date) {
        if (date != null && date.matches("\\d{8}")) {
            // Only the shape is checked, not the calendar: "20201399" becomes "2020-13-99".
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        return date;
    }

    /**
     * The text's MD5 digest, in lower-case hex.
     */
    public static String md5(String text) {
        // The text is encoded as UTF-8 before hashing; the result is always 32 characters.
        return DigestUtils.md5Hex(text);
    }
}
