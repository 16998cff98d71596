/*
 * Call record for the upper layer: everything OssUploadExceptionRecord holds plus environment,
 * region, service id and caller IP. Each is a plain string read and written through accessors with
 * no checks, so any of them may be null.
 */
package com.teldatro.dc.storage.broker.watch;

import com.teldatro.dc.storage.broker.entity.OssUploadExceptionRecord;

/**
 * 上层调用记录：在调用记录之外带上环境、区域、服务和调用方
 */
public class OssUploadSourceRecord extends OssUploadExceptionRecord {

    private String env;

    private String region;

    private String serviceId;

    private String callerIp;

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getCallerIp() {
        return callerIp;
    }

    public void setCallerIp(String callerIp) {
        this.callerIp = callerIp;
    }
}
