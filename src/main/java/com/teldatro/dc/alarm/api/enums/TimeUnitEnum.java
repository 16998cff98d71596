/*
 * Display time units with no stored values; each constant's name is its label.
 */
package com.teldatro.dc.alarm.api.enums;

/**
 * 展示用的时间单位，按名称输出
 */
public enum TimeUnitEnum {
    秒, 分钟, 小时, 天
}
