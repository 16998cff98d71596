/*
 * Adds a duration, in a unit chosen by a numeric id, to the current local time and returns the
 * resulting date, which lies in the past when the duration is negative.
 */
package com.teldatro.dc.before.time;

import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;

import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtil {

    public static Date generateDate(int duration,int timeUnitId) {
        // The id is mapped to a unit, and the switch picks the calendar field to add to; for
        // example, a duration of 90 in SECONDS gives now plus one and a half minutes.
        ExpiredTimeUnit timeName = ExpiredTimeUnit.getTimeName(timeUnitId);
        GregorianCalendar calendar = new GregorianCalendar();
        switch (timeName) {
            case MILLISECONDS:
                calendar.add(GregorianCalendar.MILLISECOND,  duration);
                break;
            case SECONDS:
                calendar.add(GregorianCalendar.SECOND,duration);
                break;
            case MINUTES:
                calendar.add(GregorianCalendar.MINUTE, duration);
                break;
            case HOURS:
                calendar.add(GregorianCalendar.HOUR, duration);
                break;
            case DAYS:
                calendar.add(GregorianCalendar.DAY_OF_MONTH, duration);
                break;
            // Any unit without its own case is treated as seconds.
            default:
                calendar.add(GregorianCalendar.SECOND, duration);
                break;
        }
        return calendar.getTime();
    }

}
