package com.teldatro.dc.common.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * "uuuu" with STRICT rejects impossible dates such as "20230229" instead of adjusting them;
     * "yyyy" under STRICT would also need an era.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    /**
     * Null, or a value whose text is empty or only white space, counts as empty; numbers and other
     * objects are judged by their toString.
     */
    public static boolean isEmpty(Object value) {
        // trim removes only characters up to U+0020, so text made of non-breaking spaces is not
        // empty.
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * "access-key-id" and "access_key_id" both become "accessKeyId"; a name without separators is
     * kept as it is.
     */
    public static String toCamelCase(String name) {
        if (isEmpty(name)) {
            return name;
        }
        StringBuilder builder = new StringBuilder(name.length());
        boolean upper = false;
        for (char c : name.toCharArray()) {
            if (c == '-' || c == '_') {
                // A separator raises the next character only after something was written: "_id"
                // gives "id", "a__b" gives "aB", and a trailing separator is dropped.
                upper = builder.length() > 0;
            } else {
                builder.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return builder.toString();
    }

    /**
     * True when the three path segments form a real calendar date, year of four digits and month
     * and day of two, e.g. "2024", "05", "01".
     */
    public static boolean isDate(String year, String month, String day) {
        // Lengths are checked first, so segments such as "5" never reach the parser.
        if (isEmpty(year) || isEmpty(month) || isEmpty(day) || year.length() != 4 || month.length() != 2 || day.length() != 2) {
            return false;
        }
        try {
            LocalDate.parse(year + month + day, DATE);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /**
     * 异常及其堆栈的文本
     */
    public static String exceptionToString(Throwable throwable) {
        if (throwable == null) {
            // A null throwable gives the text "null" instead of an exception.
            return "null";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
