/*
 * Mutable record of one method call: entry time, method name, parameters as an array and as a
 * string, the result, two trace ids, elapsed milliseconds, a state flag and a LogEntity for
 * exception details. It holds no logic of its own. Every field is read and written through plain
 * accessors.
 */
package com.teldatro.dc.storage.broker.entity;

public class OssUploadExceptionRecord {
    private String entryTime;
    private String methodName;
    /**
     * The raw parameter array and methodParamStr are set separately, and nothing here keeps the
     * two in step.
     */
    private Object[] methodParams;
    private String methodParamStr;
    private Object methodResult;
    private String traceId;
    private String armsTraceId;
    /**
     * Elapsed time in milliseconds, 0 until set.
     */
    private long totalTimeMillis;
    /**
     * Starts at 1; this class gives no meaning to other values.
     */
    private int state = 1;
    /**
     * Null until setLogEntity is called.
     */
    private LogEntity logEntity;

    public String getArmsTraceId() {
        return armsTraceId;
    }

    public void setArmsTraceId(String armsTraceId) {
        this.armsTraceId = armsTraceId;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Object[] getMethodParams() {
        return methodParams;
    }

    public void setMethodParams(Object[] methodParams) {
        this.methodParams = methodParams;
    }

    public String getMethodParamStr() {
        return methodParamStr;
    }

    public void setMethodParamStr(String methodParamStr) {
        this.methodParamStr = methodParamStr;
    }

    public Object getMethodResult() {
        return methodResult;
    }

    public void setMethodResult(Object methodResult) {
        this.methodResult = methodResult;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public long getTotalTimeMillis() {
        return totalTimeMillis;
    }

    public void setTotalTimeMillis(long totalTimeMillis) {
        this.totalTimeMillis = totalTimeMillis;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public LogEntity getLogEntity() {
        return logEntity;
    }

    public void setLogEntity(LogEntity logEntity) {
        this.logEntity = logEntity;
    }
}
