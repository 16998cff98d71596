/*
 * Holds the fastest and slowest recovery spans of a service, with the health-check records at
 * which each occurred, and renders them as display text. Each description getter takes one span,
 * its record list and period. It returns a fixed message when the list is empty. Otherwise it
 * prints the span, or a less-than-period-seconds marker when the span is short, followed by each
 * record's creation time in list order.
 */
package com.teldatro.dc.alarm.api.model;

import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckResult;
import com.teldatro.dc.alarm.api.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class BestAndWorstRecover implements Serializable {

    private static final long serialVersionUID = -6666201461564763475L;

    /**
     * Span in milliseconds; the description getters compare its whole seconds with period.
     */
    private Long bestRecoverTime;

    private List<AlarmHealthCheckResult> bestRecoverResult;

    private Long worstRecoverTime;

    private List<AlarmHealthCheckResult> worstRecoverResult;

    /**
     * Neither this nor worstRecoverDesc is read by the description getters, which compute fresh
     * text each call and have no matching setters here.
     */
    private String bestRecoverDesc;

    private String worstRecoverDesc;

    /**
     * Threshold in seconds below which a recovery span is shown only as less than this value.
     */
    private Integer period;

    /**
     * Leaves both description fields null; the getters derive their text from these arguments.
     */
    public BestAndWorstRecover(Long bestRecoverTime, List<AlarmHealthCheckResult> bestRecoverResult, Long worstRecoverTime, List<AlarmHealthCheckResult> worstRecoverResult, Integer period) {
        this.bestRecoverTime = bestRecoverTime;
        this.bestRecoverResult = bestRecoverResult;
        this.worstRecoverTime = worstRecoverTime;
        this.worstRecoverResult = worstRecoverResult;
        this.period = period;
    }

    public BestAndWorstRecover() {
    }

    public String getWorstRecoverDesc() {
        if (CollectionUtils.isEmpty(worstRecoverResult)) {
            return "[最近一次开启健康检查起] 服务非常健康，无异常检查记录！";
        }
        // Truncating division decides the branch. With period 30, a worstRecoverTime of 30500
        // gives 30 and prints the under-30 marker, while 45000 gives 45 and is formatted by
        // TimeUtils.dynamicTimeUnit. Both values are unboxed, so neither may be null.
        StringBuilder desc = new StringBuilder("[最近一次开启健康检查起] " +
                "服务 " + "最慢" + " 恢复时间为："
                + ((worstRecoverTime / 1000 <= period) ? "< " + period + " 秒" : TimeUtils.dynamicTimeUnit(worstRecoverTime)) + "，"
                + "发生时间点：");
        // The last creation time ends with " ." and a newline; the earlier ones are separated by "
        // , ".
        for (int i = 0; i < worstRecoverResult.size(); i++) {
            if (i == worstRecoverResult.size() - 1) {
                desc.append(DateFormatUtils.format(worstRecoverResult.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss")).append(" .\n");
            } else {
                desc.append(DateFormatUtils.format(worstRecoverResult.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss")).append(" , ");
            }
        }
        return desc.toString();
    }

    public String getBestRecoverDesc() {
        if (CollectionUtils.isEmpty(bestRecoverResult)) {
            return "[最近一次开启健康检查起] 服务非常健康，无异常检查记录！";
        }
        // Mirrors getWorstRecoverDesc with bestRecoverTime and bestRecoverResult.
        StringBuilder desc = new StringBuilder("[最近一次开启健康检查起] " +
                "服务 " + "最快" + " 恢复时间为："
                + ((bestRecoverTime / 1000 <= period) ? "< " + period + " 秒" : TimeUtils.dynamicTimeUnit(bestRecoverTime)) + "，"
                + "发生时间点：");
        for (int i = 0; i < bestRecoverResult.size(); i++) {
            if (i == bestRecoverResult.size() - 1) {
                desc.append(DateFormatUtils.format(bestRecoverResult.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss")).append(" .\n");
            } else {
                desc.append(DateFormatUtils.format(bestRecoverResult.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss")).append(" , ");
            }
        }
        return desc.toString();
    }

    public Long getBestRecoverTime() {
        return bestRecoverTime;
    }

    public void setBestRecoverTime(Long bestRecoverTime) {
        this.bestRecoverTime = bestRecoverTime;
    }

    public List<AlarmHealthCheckResult> getBestRecoverResult() {
        return bestRecoverResult;
    }

    public void setBestRecoverResult(List<AlarmHealthCheckResult> bestRecoverResult) {
        this.bestRecoverResult = bestRecoverResult;
    }

    public Long getWorstRecoverTime() {
        return worstRecoverTime;
    }

    public void setWorstRecoverTime(Long worstRecoverTime) {
        this.worstRecoverTime = worstRecoverTime;
    }

    public List<AlarmHealthCheckResult> getWorstRecoverResult() {
        return worstRecoverResult;
    }

    public void setWorstRecoverResult(List<AlarmHealthCheckResult> worstRecoverResult) {
        this.worstRecoverResult = worstRecoverResult;
    }
}
