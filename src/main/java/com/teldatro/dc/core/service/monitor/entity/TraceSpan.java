package com.teldatro.dc.core.service.monitor.entity;

import java.util.UUID;

import lombok.Data;

/**
 * 一条监控消息：数据、说明、环境和地区、类型(StateExceptionEnum)、异常日志，以及发往的webhook
 */
@Data
public class TraceSpan<T> {

    /**
     * Set once when the span is made, so every message can be told apart in the robot's chat.
     */
    private final String traceId = UUID.randomUUID().toString().replace("-", "");

    private T data;

    private String createTime;

    private String message;

    private String env;

    private String region;

    private int state;

    private LogEntity logEntity;

    /**
     * Set by getSpan from the alarm or notify address. notify sends only when this is non-empty
     * and not "no".
     */
    private String webHook;
}
