/*
 * Formats a millisecond duration with a Chinese unit name chosen by its size, and builds the first
 * day of the current month as a timestamp string; both methods keep no state.
 */
package com.teldatro.dc.alarm.api.util;

import com.teldatro.dc.alarm.api.enums.TimeUnitEnum;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang3.time.DateFormatUtils;

public class TimeUtils {


    /**
     * Milliseconds per unit; each constant builds on the one before, so ONE_DAY is 86400000.
     */
    public static final long ONE_SECOND = 1000;

    public static final long ONE_MINUTE = ONE_SECOND * 60;

    public static final long ONE_HOUR = ONE_MINUTE * 60;

    public static final long ONE_DAY = ONE_HOUR * 24;


    /**
     * 动态的配置时间单位转换展示，秒、分钟、小时、天
     * @return java.lang.String
     */
    public static String dynamicTimeUnit(Long timeMs) {
        String timeStr = "";
        // Up to and including one minute, integer division drops the remainder: 59999 gives 59 秒
        // and 60000 gives 60 秒.
        if (timeMs <= ONE_MINUTE) {
            timeStr = (timeMs / ONE_SECOND) + " " + TimeUnitEnum.秒.name();
        } else if (timeMs > ONE_MINUTE && timeMs <= ONE_HOUR) {
            // The division is done in floating point. For example, 90000 ms shows
            // as "1.5 分钟".
            Double t = new Double(((double) timeMs / ONE_MINUTE));
            timeStr = t + " " + TimeUnitEnum.分钟.name();
        } else if (timeMs > ONE_HOUR && timeMs <= ONE_DAY) {
            Double t = new Double((double) timeMs / ONE_HOUR);
            timeStr = t + " " + TimeUnitEnum.小时.name();
        } else if (timeMs > ONE_HOUR) {
            Double t = new Double((double) timeMs / ONE_DAY);
            timeStr = t + " " + TimeUnitEnum.天.name();
        }

        return timeStr;

    }

    /**
     * 当前月份的第一天
     */
    public static String getCurrentMonthFirstDay(){

        Calendar calendar = Calendar.getInstance();

        Date theDate = calendar.getTime();

        // 当月第一天
        GregorianCalendar gcLast = (GregorianCalendar) Calendar.getInstance();

        gcLast.setTime(theDate);

        // Keeps the year and month of the current time in the default time zone and moves only the
        // day to 1; the time of day is replaced by the fixed 00:00:00 suffix.
        gcLast.set(Calendar.DAY_OF_MONTH, 1);

        String firstDay = DateFormatUtils.format( gcLast.getTime() , "yyyy-MM-dd" ) +" 00:00:00";

        return firstDay;
    }
}
