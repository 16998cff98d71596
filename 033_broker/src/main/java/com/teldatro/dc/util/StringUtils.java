package com.teldatro.dc.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 字符串工具。只含空白字符的字符串也算空。
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 异常及其堆栈的文本
     */
    public static String exceptionToString(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
