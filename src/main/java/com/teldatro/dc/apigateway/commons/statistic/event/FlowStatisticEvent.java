/*
 * Describes one flow counter, usually decoded from a key of the form type&aid&apiInfoId with an
 * optional fourth time part. Everything about the period comes from timeHour. A blank value means
 * a running total. Splitting it on hyphens gives two, three or four parts for monthly, daily or
 * hourly counts. getFlowTime turns the time into the start of that period in epoch milliseconds.
 * isCurrent checks whether the period is the one in progress now.
 */
package com.teldatro.dc.apigateway.commons.statistic.event;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.apigateway.commons.statistic.enums.FlowType;
import com.teldatro.dc.apigateway.commons.statistic.enums.StatisticTimeDimensionEnum;
import com.teldatro.dc.apigateway.commons.statistic.key.KeyConstant;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@Getter
@Setter
@ToString
public class FlowStatisticEvent {
    /**
     * 流量类型
     */
    private FlowType flowType;
    /**
     * 企业id
     */
    private String aid;
    /**
     * 时间戳
     */
    private Long timestamp;
    /**
     * 格式化yyyy-MM-dd-HH
     */
    private String timeHour;
    /**
     * api的调用id
     */
    private Long apiInfoId;
    /**
     * redis中的key
     */
    private String key;

    /**
     * 是否为累计流量
     */
    public boolean isTotal() {
       // Null, empty and whitespace-only values all count as total.
       return StringUtils.isBlank(timeHour);
    }

    /**
     * 是否为按年月统计的计数
     */
    public boolean isMonthly() {
        // A value of the form yyyy-MM splits into two parts.
        String[] strings = splitTime();
        return strings != null && strings.length == 2;
    }

    /**
     * 是否为按日统计的计数
     */
    public boolean isDaily() {
        String[] strings = splitTime();
        // A value of the form yyyy-MM-dd splits into three parts.
        return strings != null && strings.length == 3;
    }

    /**
     * 是否为按小时是统计的计数
     */
    public boolean isHourly() {
        String[] strings = splitTime();
        // A value of the form yyyy-MM-dd-HH splits into four parts.
        return strings != null && strings.length == 4;
    }

    /**
     * 解析流量事件的时间
     */
    private String[] splitTime() {
        // String.split drops trailing empty parts, so "yyyy-MM-" still gives two parts. Any count
        // other than two to four matches no period.
        if (StringUtils.isNotBlank(this.getTimeHour())) {
            return timeHour.split("-");
        }
        return null;
    }

    /**
     * 根据统计事件的周期获取对应周期起始的毫秒时间戳
     */
    public Long getFlowTime() {
        // Interprets the fields in the JVM default zone, the zone the time strings are formatted in.
        // Non-numeric parts throw NumberFormatException.
        if (isHourly()) {
            String[] strings = splitTime();
            // Parts are year, month, day and hour, with minutes set to zero; an out-of-range value
            // such as month 13 makes LocalDateTime.of throw DateTimeException.
            LocalDateTime t = LocalDateTime.of(Integer.parseInt(strings[0]),
                                            Integer.parseInt(strings[1]),
                                            Integer.parseInt(strings[2]),
                                            Integer.parseInt(strings[3]), 0);
            return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }

        if (isDaily()) {
            String[] strings = splitTime();
            // The day starts at 00:00.
            LocalDateTime t = LocalDateTime.of(Integer.parseInt(strings[0]),
                    Integer.parseInt(strings[1]),
                    Integer.parseInt(strings[2]), 0, 0);
            return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }

        // A month string maps to 00:00 on the 1st in the JVM default zone.
        if (isMonthly()) {
            String[] strings = splitTime();
            LocalDateTime t = LocalDateTime.of(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), 1, 0, 0);
            return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }

        // Reached for totals and for unrecognised shapes, so callers must handle null.
        return null;
    }

    /**
     * Total is tested first because splitTime returns null for a blank time. The part counts are
     * mutually exclusive, so the order of the remaining tests does not change the result.
     */
    public StatisticTimeDimensionEnum getFlowEventType() {
        if (isTotal()) {
            return StatisticTimeDimensionEnum.TOTAL;
        }
        if (isMonthly()) {
            return StatisticTimeDimensionEnum.MONTHLY;
        }
        if (isDaily()) {
            return StatisticTimeDimensionEnum.DAILY;
        }
        if (isHourly()) {
            return StatisticTimeDimensionEnum.HOURLY;
        }
        return StatisticTimeDimensionEnum.UNKNOWN;
    }

    /**
     * Totals return false. UNKNOWN reaches the default branch, which throws instead of returning
     * false.
     */
    public boolean isCurrent() {
        StatisticTimeDimensionEnum flowEventType = getFlowEventType();

        DateTimeFormatter dateTimeFormatter = null;
        switch (flowEventType) {
            case TOTAL: break;
            case HOURLY: dateTimeFormatter = KeyConstant.hourlyFormatter; break;
            case DAILY: dateTimeFormatter = KeyConstant.dailyFormatter; break;
            case MONTHLY: dateTimeFormatter = KeyConstant.monthlyFormatter; break;
            default: throw new IllegalArgumentException("未知的流量事件解析结果:\n" + JSON.toJSONString(this));
        }

        if (Objects.nonNull(dateTimeFormatter)) {
            // Uses the JVM default zone, as getFlowTime does.
            LocalDateTime now = LocalDateTime.now();
            // The check is a plain string comparison, so the stored timeHour must match the
            // pattern of the matching KeyConstant formatter character for character.
            String format = dateTimeFormatter.format(now);
            return format.equals(getTimeHour());
        }
        return false;
    }

    /**
     * A key with fewer than three "&" parts throws ArrayIndexOutOfBoundsException. For example,
     * "api_pre&A1&42" decodes to API_REQUEST_PRE, aid "A1", apiInfoId 42 and no time, which makes
     * it a total. Adding "&yyyy-MM-dd" makes it daily.
     */
    public static FlowStatisticEvent decodeFlowEventKey(String key) {
        String[] split = key.split("&");
        String type = split[0];
        String aid = split[1];
        String apiInfoId = split[2];

        // An unknown type leaves flowType null instead of failing.
        FlowType flowType = FlowType.matchKey(type);
        FlowStatisticEvent flowStatisticEvent = new FlowStatisticEvent();
        flowStatisticEvent.setAid(aid);
        flowStatisticEvent.setFlowType(flowType);
        // A non-numeric id makes NumberUtils.createLong throw NumberFormatException.
        flowStatisticEvent.setApiInfoId(NumberUtils.createLong(apiInfoId));

        // Only exactly four parts set the time; a key with five or more parts keeps timeHour null
        // and reads as a total.
        if (split.length == 4) {
            String timeHour = split[3];
            flowStatisticEvent.setTimeHour(timeHour);
        }

        return flowStatisticEvent;
    }
}
