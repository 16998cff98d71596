/*
 * Holds the longest and shortest alive spans of a service, with the health-check records at which
 * each occurred, and turns them into display text. Each description getter reads one span, its
 * record list and period. It returns a fixed message when the list is empty. Otherwise it prints
 * the span, or a less-than-period-seconds marker for short spans, and then each record's creation
 * time in list order.
 */
package com.teldatro.dc.alarm.api.model;

import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckResult;
import com.teldatro.dc.alarm.api.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class BestAndWorstAlive implements Serializable {

    private static final long serialVersionUID = -8717070583768498770L;

    /**
     * Span in milliseconds: the description getters divide it by 1000 before comparing it with
     * period.
     */
    private Long bestAliveTime;

    /**
     * Records whose creation times getBesttAliveDesc lists; an empty or null list selects the
     * fixed message.
     */
    private List<AlarmHealthCheckResult> bestAliveResult;

    private Long worstAliveTime;

    private List<AlarmHealthCheckResult> worstAliveResult;

    /**
     * Neither this nor worstAliveDesc is read by the description getters, which rebuild their text
     * on every call.
     */
    private String bestAliveDesc;

    private String worstAliveDesc;

    /**
     * Threshold in seconds: a span whose whole seconds are at or below it is printed as less than
     * this value rather than formatted.
     */
    private Integer period;

    public BestAndWorstAlive(Long bestAliveTime, List<AlarmHealthCheckResult> bestAliveResult, Long worstAliveTime, List<AlarmHealthCheckResult> worstAliveResult, Integer period) {
        this.bestAliveTime = bestAliveTime;
        this.bestAliveResult = bestAliveResult;
        this.worstAliveTime = worstAliveTime;
        this.worstAliveResult = worstAliveResult;
        this.period = period;
    }

    public BestAndWorstAlive() {
    }

    /**
     * Sets only bestAliveDesc; worstAliveDesc has no setter.
     */
    public void setAliveDesc(String bestAliveDesc) {
        this.bestAliveDesc = bestAliveDesc;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getWorstAliveDesc() {
        if (CollectionUtils.isEmpty(worstAliveResult)) {
            return "[最近一次开启健康检查起] 服务非常健康，无异常检查记录！";
        }
        // Integer division truncates. With period 60, a worstAliveTime of 60999 gives 60 and
        // prints the under-60 marker, while 61000 gives 61 and is passed to
        // TimeUtils.dynamicTimeUnit. worstAliveTime and period are unboxed here, so both must be
        // non-null.
        StringBuilder desc = new StringBuilder("[最近一次开启加入健康检查起] " +
                "服务 " + "最短" + " 存活时间为："
                + ((worstAliveTime / 1000 <= period) ? "< " + period + " 秒" : TimeUtils.dynamicTimeUnit(worstAliveTime)) + "，"
                + "发生时间点：");
        // Joins the creation times with " , " and ends the last one with " ." and a newline, so
        // records t1 and t2 give "t1 , t2 ." on one line.
        for (int i = 0; i < worstAliveResult.size(); i++) {
            if (i == worstAliveResult.size() - 1) {
                desc.append(DateFormatUtils.format(worstAliveResult.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss")).append(" .\n");
            } else {
                desc.append(DateFormatUtils.format(worstAliveResult.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss")).append(" , ");
            }
        }
        return desc.toString();
    }

    public String getBesttAliveDesc() {
        if (CollectionUtils.isEmpty(bestAliveResult)) {
            return "[最近一次开启加入健康检查起] 服务非常健康，无异常检查记录！";
        }
        // Same layout and threshold rule as the worst description, but built from bestAliveTime
        // and bestAliveResult.
        StringBuilder desc = new StringBuilder("[最近一次开启加入健康检查起] " +
                "服务 " + "最长" + " 存活时间为："
                + ((bestAliveTime / 1000 <= period) ? "< " + period + " 秒" : TimeUtils.dynamicTimeUnit(bestAliveTime)) + "，"
                + "发生时间点：");
        for (int i = 0; i < bestAliveResult.size(); i++) {
            if (i == bestAliveResult.size() - 1) {
                desc.append(DateFormatUtils.format(bestAliveResult.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss")).append(" .\n");
            } else {
                desc.append(DateFormatUtils.format(bestAliveResult.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss")).append(" , ");
            }
        }
        return desc.toString();
    }

    public Long getBestAliveTime() {
        return bestAliveTime;
    }

    public void setBestAliveTime(Long bestAliveTime) {
        this.bestAliveTime = bestAliveTime;
    }

    public List<AlarmHealthCheckResult> getBestAliveResult() {
        return bestAliveResult;
    }

    public void setBestAliveResult(List<AlarmHealthCheckResult> bestAliveResult) {
        this.bestAliveResult = bestAliveResult;
    }

    public Long getWorstAliveTime() {
        return worstAliveTime;
    }

    public void setWorstAliveTime(Long worstAliveTime) {
        this.worstAliveTime = worstAliveTime;
    }

    public List<AlarmHealthCheckResult> getWorstAliveResult() {
        return worstAliveResult;
    }

    public void setWorstAliveResult(List<AlarmHealthCheckResult> worstAliveResult) {
        this.worstAliveResult = worstAliveResult;
    }
}
