package com.teldatro.boot.utils.lang;

import cn.hutool.core.convert.Convert;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: conversions with a
 * default, handed on to Hutool.
 */
public class ConvertUtils {

    public static Integer toInt(Object value, Integer defaultValue) {
        return Convert.toInt(value, defaultValue);
    }

    public static Boolean toBoolean(Object value, Boolean defaultValue) {
        return Convert.toBool(value, defaultValue);
    }
}
