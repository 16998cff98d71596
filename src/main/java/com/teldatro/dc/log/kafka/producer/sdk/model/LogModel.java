package com.teldatro.dc.log.kafka.producer.sdk.model;

import com.teldatro.dc.log.core.util.LocalhostUtil;
import com.teldatro.dc.log.kafka.producer.sdk.common.LogSource;
import com.teldatro.dc.log.kafka.producer.sdk.context.EnvironmentHolder;
import com.teldatro.dc.log.kafka.producer.sdk.context.LogContext;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * One log line as sent to Kafka: the message, the application and host it came from, and the
 * trace it was written in. Where an exception handler recorded in the trace where the exception
 * was thrown, that place is the line's class and method.
 */
public class LogModel extends JavaLog {

    /**
     * DateTimeFormatter is immutable and thread-safe, so one instance serves all threads. Times
     * are shown in the host's default zone.
     */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss,SSS")
            .withZone(ZoneId.systemDefault());

    private String className;

    private String method;

    private String active;

    private String port;

    private Integer spanId;

    private String uri;

    /**
     * Never null. putMdc adds to it, and later keys overwrite earlier ones.
     */
    private final Map<String, String> mdc = new HashMap<>();

    private boolean exceptionInfoLoaded;

    public static LogModel build(String message, long timeStamp) {
        LogModel logModel = new LogModel();
        logModel.setContent(message);
        logModel.setDtTime(timeStamp);
        logModel.setDateTime(DATE_TIME.format(Instant.ofEpochMilli(timeStamp)));
        logModel.setSource(LogSource.JAVA.getName());
        logModel.setServerIp(LocalhostUtil.getHostIp());
        // Taken at build time. Values that are still "undefined" make the appender hold the line
        // back.
        logModel.fillEnvironment();
        LogContext context = LogContext.getCurrentContext();
        logModel.setTraceId(context.getTraceId());
        logModel.spanId = context.getCurrentSpanId();
        logModel.uri = context.getUri();
        // A recorded exception class takes precedence over the location the appender would
        // otherwise derive.
        if (context.getClazz() != null) {
            logModel.className = context.getClazz();
            logModel.method = context.getMethod();
            // Keeps the appender from replacing className and method with the logger name and
            // location.
            logModel.exceptionInfoLoaded = true;
        }
        return logModel;
    }

    /**
     * Takes the application's name, profile and port as the environment gives them now.
     */
    public void fillEnvironment() {
        setAppName(EnvironmentHolder.applicationName());
        active = EnvironmentHolder.activeProfile();
        port = EnvironmentHolder.port();
    }

    public boolean notLoadExceptionInfo() {
        return !exceptionInfoLoaded;
    }

    public void putMdc(Map<String, String> mdc) {
        this.mdc.putAll(mdc);
    }

    public Map<String, String> getMdc() {
        // Returns the model's own map, so changes to it change the model.
        return mdc;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getActive() {
        return active;
    }

    public String getPort() {
        return port;
    }

    public Integer getSpanId() {
        return spanId;
    }

    public String getUri() {
        return uri;
    }
}
