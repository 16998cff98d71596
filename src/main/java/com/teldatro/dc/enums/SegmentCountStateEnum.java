/*
 * Segment-count outcomes coded 0 to 3, outside the current period, over the limit, normal or
 * unknown, each with a label; nothing here maps a code back to a constant.
 */
package com.teldatro.dc.enums;

/**
 * 分段计数状态
 */
public enum SegmentCountStateEnum {

    /**
     * 不在当前时间段内
     */
    NOT_CURRENT_TIME_PERIOD(0, "不在当前时间段内"),

    /**
     * 超出限制
     */
    OVER_SEGMENT_COUNT(1, "超出限制"),

    /**
     * 正常时段
     */
    NORMAL_SEGMENT_COUNT(2, "正常时段"),

    /**
     * 未知
     */
    UNKNOWN(3, "未知")

    ;

    SegmentCountStateEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    private final int code;

    private final String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
