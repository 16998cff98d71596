package com.teldatro.dc.service;

import com.teldatro.dc.entity.ServiceDcConfig;

/**
 * id分配配置：外网与内网地址、每次批量大小. The fields are filled by name from the
 * service's settings, so they stay String, int or boolean.
 */
public class IdClientDcConfig extends ServiceDcConfig {

    /**
     * 外网地址
     */
    private String address;

    /**
     * 内网地址
     */
    private String addressInternal;

    /**
     * 批量大小
     */
    private int size;

    public IdClientDcConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    public String getAddress() {
        return address;
    }

    public String getAddressInternal() {
        return addressInternal;
    }

    /**
     * This reads 0 when the setting was never filled, since the field has no initializer.
     */
    public int getSize() {
        return size;
    }
}
