/*
 * Holds one log line being assembled: its text in a StringBuilder, its time, the server IP and a
 * change flag. isExceptionTrace tells lines that start with a tab apart from the rest.
 */
package com.teldatro.dc.log.model;

/**
 * 日志元素
 */
public class LogPiece {

    /**
     * 整行日志
     */
    private StringBuilder trace;

    /**
     * 当前日志行时间
     */
    private Long currentTime;


    private Boolean hasChange;


    /**
     * 服务器ip
     */
    private String serverIp;

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public void setTrace(StringBuilder trace) {
        this.trace = trace;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public StringBuilder getTrace() {
        return trace;
    }

    public void setHasChange(Boolean hasChange) {
        this.hasChange = hasChange;
    }

    public Boolean getHasChange() {
        return hasChange;
    }

    /**
     * Reads the first character directly, so an empty trace throws instead of returning false.
     */
    public boolean isExceptionTrace(){
        // The tab is the same character as LogMessageConstant.EXCEPTION_PRE but is written
        // literally here.
        return trace.charAt(0) == '\t';
    }

    /**
     * Leaves out serverIp.
     */
    @Override
    public String toString() {
        return "LogPiece{" +
                "trace=" + trace +
                ", currentTime=" + currentTime +
                ", hasChange=" + hasChange +
                '}';
    }
}
