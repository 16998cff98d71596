package com.teldatro.dc.common.time;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

/**
 * 时间处理类
 */
public class TimeService {

    /**
     * Formatters are immutable and shared by all threads. The zone is the JVM default read at
     * class loading, so dates follow the host's time zone.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneId.systemDefault());

    private static final DateTimeFormatter DATE_PATH = DateTimeFormatter.ofPattern("yyyy/MM/dd").withZone(ZoneId.systemDefault());

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    /**
     * @return 当天日期 2024-05-01
     */
    public static String getDate() {
        return DATE.format(Instant.ofEpochMilli(TimeThread.currentTimeMillis()));
    }

    /**
     * @return 当天日期的路径 2024/05/01
     */
    public static String getDatePath() {
        return DATE_PATH.format(Instant.ofEpochMilli(TimeThread.currentTimeMillis()));
    }

    /**
     * @return 当前时间 2024-05-01 12:00:00
     */
    public static String getTime() {
        return TIME.format(Instant.ofEpochMilli(TimeThread.currentTimeMillis()));
    }

    /**
     * The time bucket of ts, counted in whole units (SamplingEnum value: 1 second, 2 minute, 3 hour,
     * 4 day; any other value counts hours) since the epoch, moved on by index buckets. Consecutive
     * buckets differ by one.
     */
    public static long getTimeBucket(long ts, int unit, int index) {
        // For example ts 7,200,000 with unit 3 is bucket 2, and index 1 moves it to 3; a negative
        // index goes back.
        return ts / unitMillis(unit) + index;
    }

    public static long timeAddHour(long hours, long time) {
        return time + TimeUnit.HOURS.toMillis(hours);
    }

    /**
     * @return 到截止时间还剩的秒数，已过期为负数
     */
    public static long timeGapByDeadline(long deadline) {
        // toSeconds truncates toward zero: 1,500 ms left gives 1, 1,500 ms past gives -1, and
        // under a second either way gives 0.
        return TimeUnit.MILLISECONDS.toSeconds(deadline - TimeThread.currentTimeMillis());
    }

    /**
     * @return 从给定时间到现在经过的秒数
     */
    public static long timeGapByNow(long time) {
        return TimeUnit.MILLISECONDS.toSeconds(TimeThread.currentTimeMillis() - time);
    }

    private static long unitMillis(int unit) {
        switch (unit) {
            case 1:
                return TimeUnit.SECONDS.toMillis(1);
            case 2:
                return TimeUnit.MINUTES.toMillis(1);
            case 4:
                return TimeUnit.DAYS.toMillis(1);
            default:
                return TimeUnit.HOURS.toMillis(1);
        }
    }
}
