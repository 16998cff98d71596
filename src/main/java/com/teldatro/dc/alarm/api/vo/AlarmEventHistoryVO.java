/*
 * Serializable view of one alarm event history entry; Lombok @Data generates getters, setters,
 * equals, hashCode and toString for every field.
 */
package com.teldatro.dc.alarm.api.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 告警事件历史vo
 */
@Data
public class AlarmEventHistoryVO implements Serializable {

    /**
     * Wrapper types let every field, including id and the integer codes, stay null when no value
     * is set.
     */
    private Integer id;
    /**
     * 告警维度 指标维度、主机维度、服务维度
     */
    private Integer dimension;
    /**
     * 故障资源
     */
    private String downResource;
    /**
     * 告警时间
     */
    private Date alarmTime;
    /**
     * 故障位置
     */
    private String resource;
    /**
     * 指标名称
     */
    private String quotaName;
    /**
     * 故障详情
     */
    private String eventDetail;

    /**
     * 告警方式
     */
    private String alarmMode;
    /**
     * 来源
     */
    private String source;
    /**
     * 处理状态
     */
    private Integer handleState;
    /**
     * 处理人
     */
    private String handleBy;
    /**
     * 处理时间
     */
    private Date handleTime;
    /**
     * 事件状态
     */
    private Integer status;
    /**
     * 恢复时间
     */
    private Date recoverTime;
}
