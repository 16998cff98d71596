/*
 * Carries one collected log entry as a plain mutable bean: application, server IP, level, content,
 * trace id, source, and the time both as a Long timestamp and as formatted text. No setter
 * validates or links its input, so dtTime and dateTime agree only if whoever fills them keeps them
 * in step.
 */
package com.teldatro.dc.log.model;

/**
 * 采集到的单条日志
 */
public class BaseLog {

    /**
     * 应用名
     */
    private String appName;

    /**
     * 时间戳
     */
    private Long dtTime;

    /**
     * 服务器ip
     */
    private String serverIp;

    /**
     * INFO/ERROR/WARN
     */
    private String logLevel;

    /**
     * sql  exception  content 内容
     */
    private String content;

    /**
     * 调用链id
     */
    private String traceId;

    /**
     * 日志 源
     */
    private String source;

    /**
     * yyyy-MM-dd HH:mm:ss,SSS（精确到毫秒）
     */
    private String dateTime;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }


    /**
     * Free text; the field comment lists INFO, ERROR and WARN, but any string is accepted.
     */
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }


    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Boxed Long, so an unset timestamp reads back as null, and unboxing it into a long throws.
     */
    public void setDtTime(Long dtTime) {
        this.dtTime = dtTime;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getAppName() {
        return appName;
    }

    public Long getDtTime() {
        return dtTime;
    }


    public String getLogLevel() {
        return logLevel;
    }


    public String getServerIp() {
        return serverIp;
    }
}
