package com.teldatro.dc.service;

import com.teldatro.dc.entity.ServiceDcConfig;

/**
 * CDN访问校验配置：是否校验、类型、路径前缀、时间粒度和次数. The fields are filled by name from the
 * service's settings, so they stay String, int or boolean.
 */
public class CdnAuthDCConfig extends ServiceDcConfig {

    /**
     * 是否校验
     */
    private boolean check;

    /**
     * 校验类型
     */
    private String type;

    /**
     * 校验的路径前缀
     */
    private String cdnUrl;

    /**
     * 时间粒度代码：s、m、h、d
     */
    private String unit;

    /**
     * 一个时间桶内同一来源的访问次数上限
     */
    private int frequency;

    /**
     * There are no setters here. Until the fields are filled by name, check reads false, frequency
     * reads 0, and type, cdnUrl and unit read null.
     */
    public CdnAuthDCConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    public boolean isCheck() {
        return check;
    }

    public String getType() {
        return type;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getUnit() {
        return unit;
    }

    public int getFrequency() {
        return frequency;
    }
}
