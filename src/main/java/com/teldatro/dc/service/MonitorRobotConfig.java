package com.teldatro.dc.service;

import com.teldatro.dc.entity.ServiceDcConfig;

/**
 * 监控机器人配置：告警和通知的webhook地址. The fields are filled by name from the
 * service's settings, so they stay String, int or boolean.
 */
public class MonitorRobotConfig extends ServiceDcConfig {

    /**
     * 告警webhook地址，no为关闭
     */
    private String alarm;

    /**
     * 通知webhook地址，no为关闭
     */
    private String notify;

    public MonitorRobotConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    /**
     * The raw string is returned. Comparing it with no is left to the caller, and null means it
     * was never filled.
     */
    public String getAlarm() {
        return alarm;
    }

    public String getNotify() {
        return notify;
    }
}
