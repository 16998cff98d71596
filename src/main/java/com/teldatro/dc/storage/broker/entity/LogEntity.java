/*
 * Captures a throwable as string entries in a map, next to a millisecond timestamp taken when the
 * object is built. The throwable constructor fills four keys: class name, message, a cause-chain
 * text from getExceptionStack and the full printStackTrace output. A null throwable, or the
 * no-argument constructor, leaves the map empty.
 */
package com.teldatro.dc.storage.broker.entity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class LogEntity {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final int STACK_DEPTH = 2;

    private long timestamp = System.currentTimeMillis();
    private Map<String, String> info = new HashMap<>();

    public LogEntity(Throwable e) {
        if (e != null) {
            info.put("type", e.getClass().getName());
            // getMessage may be null, and HashMap stores that null as the value under this key.
            info.put("message", e.getMessage());
            info.put("stack", getExceptionStack(e));
            info.put("printStack", getExceptionPrint(e));
        }
    }

    private String getExceptionPrint(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public LogEntity() {
    }

    private String getExceptionStack(Throwable e) {
        Throwable curr = e;

        StringBuilder sb = new StringBuilder();
        // 异常基本信息，沿 cause 链最多取 STACK_DEPTH + 1 层
        for (int i = STACK_DEPTH; curr != null && i >= 0; i--, curr = curr.getCause()) {
            // With STACK_DEPTH 2, i runs 2, 1, 0, so e, its cause and that cause's cause are
            // written. Each gets its toString line, then one "at" line per frame, with no frames
            // trimmed.
            sb.append(curr.toString()).append(LINE_SEPARATOR);
            for (StackTraceElement stackTraceElement : curr.getStackTrace()) {
                sb.append("at ").append(stackTraceElement).append(LINE_SEPARATOR);
            }
        }
        return sb.toString();
    }


    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public void setInfo(Map<String, String> info) {
        this.info = info;
    }
}
