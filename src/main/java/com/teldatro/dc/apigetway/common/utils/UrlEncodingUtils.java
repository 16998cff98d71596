/*
 * Decides whether a string is percent-encoded and decodes it as UTF-8 only then, otherwise
 * returning it unchanged.
 */
package com.teldatro.dc.apigetway.common.utils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * 描述：
 *   URL查询参数处理工具
 */
public class UrlEncodingUtils {

    private static final Pattern PERCENT_ENCODING = Pattern.compile("%[0-9a-fA-F]{2}");

    /**
     * 检测字符串是否是已编码的URL
     * @param s 待检测字符串
     * @return 是否是已编码URL
     */
    public static boolean isUrlEncoded(String s) {
        // No '%' at all means not encoded, so plain text and null are left alone.
        if (s == null || !s.contains("%")) {
            return false;
        }

        int i = 0;
        while ((i = s.indexOf('%', i)) != -1) {
            // 检查% 后是否有两个有效的十六进制字符
            if (i + 2 >= s.length()) {
                return false;
            }

            char c1 = s.charAt(i+1);
            char c2 = s.charAt(i+2);
            if (!isHexChar(c1) || !isHexChar(c2)) {
                return false;
            }

            // Skip the checked triple; for "a%2Fb" i goes 1 then 4, and no further '%' is found.
            i += 3; // 检查下一个%
        }

        // Reached only when every '%' has two hex digits after it.
        return true;
    }

    private static boolean isHexChar(char c) {
        return (c >='0' && c <= '9') ||
                (c >= 'a' && c <= 'f') ||
                (c >= 'A' && c <= 'F');
    }

    public static String safeDecode(String s) {
        if (isUrlEncoded(s)) {
            try {
                // URLDecoder also turns '+' into a space.
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (Exception e) {
                return s; // 解码失败，返回原字符串
            }
        }
        return s;
    }
}
