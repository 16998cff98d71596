/*
 * Captures an error report as a creation timestamp plus a string map holding type, message, a
 * cause-chain stack and the full printed stack trace. The map is filled either from a Throwable or
 * from a plain message; the no-argument constructor, a null throwable or an empty message leave it
 * empty.
 */
package com.teldatro.dc.core.service.monitor.entity;

import com.teldatro.dc.common.utils.StringUtils;
import lombok.Data;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

@Data
public class LogEntity {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * getExceptionStack loops while depth >= 0, so 2 covers the throwable and at most two nested
     * causes, three levels in all.
     */
    private static final int STACK_DEPTH = 2;
    private long timestamp;
    private Map<String, String> info;

    public LogEntity(Throwable throwable) {
        timestamp = System.currentTimeMillis();
        info = new HashMap<>();
        // A null throwable still gets a timestamp and an empty map rather than failing.
        if (throwable == null) {
            return;
        }
        info.put("type", throwable.getClass().getName());
        info.put("message", throwable.getMessage());
        info.put("stack", getExceptionStack(throwable));
        info.put("printStack", getExceptionPrint(throwable));
    }

    public LogEntity(String message) {
        timestamp = System.currentTimeMillis();
        info = new HashMap<>();
        if (StringUtils.isEmpty(message)) {
            return;
        }
        info.put("type", "archiveException");
        info.put("message", message);
        // Message-only entries have no stack, so both stack keys hold the same fixed text.
        info.put("stack", "Worker");
        info.put("printStack", "Worker");
    }

    public LogEntity() {
        timestamp = System.currentTimeMillis();
        info = new HashMap<>();
    }

    private String getExceptionPrint(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /**
     * Appends each level's toString and then every frame prefixed with "at ", using the platform
     * line separator; stops at a null cause or after three levels.
     */
    private String getExceptionStack(Throwable throwable) {
        Throwable cause = throwable;
        int depth = STACK_DEPTH;
        StringBuilder stackMessage = new StringBuilder();
        while (null != cause && depth >= 0) {
            stackMessage.append(cause.toString()).append(LINE_SEPARATOR);
            StackTraceElement[] stackTrace = cause.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace) {
                stackMessage.append("at ").append(stackTraceElement).append(LINE_SEPARATOR);
            }
            --depth;
            cause = cause.getCause();
        }
        return stackMessage.toString();
    }

}
