package com.teldatro.boot.utils.date;

import java.util.Date;

import cn.hutool.core.date.DateUtil;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: date formatting, handed
 * on to Hutool.
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }
}
