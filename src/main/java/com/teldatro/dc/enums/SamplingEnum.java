/*
 * Defines time granularities from none to day, each with an ordinal value, a long name, a
 * one-letter code and a per-granularity count, and converts codes and values between them.
 */
package com.teldatro.dc.enums;

// Sampling
public enum SamplingEnum {

    /**
     * 时间粒度 无、秒、分、时、日
     */
    NONE(0, "", "", 0),

    SECOND(1, "second", "s", 60),

    MINUTE(2, "minute", "m", 60),

    HOUR(3, "hour", "h", 10),

    DAY(4, "day", "d", 2),

    ;

    SamplingEnum(int value, String name, String code, int num) {
        this.value = value;
        this.name = name;
        this.code = code;
        this.num = num;
    }

    private final int value;

    private final String name;

    private final String code;

    private final int num;

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    /**
     * Looks up by code, defaulting to HOUR when nothing matches: "m" returns 2, while "w" or null
     * returns 3.
     */
    public static int getValueByCodeDefaultHour(String code) {

        for (SamplingEnum one : SamplingEnum.values()) {
            if (one.getCode().equals(code)) {
                return one.getValue();
            }
        }

        return HOUR.getValue();
    }

    /**
     * Returns the count for a value, e.g. 3 gives 10; values outside 0 to 4 give 0.
     */
    public static int getNumByValue(int value) {

        for (SamplingEnum one : SamplingEnum.values()) {
            if (one.getValue() == value) {
                return one.getNum();
            }
        }

        return 0;
    }
}
