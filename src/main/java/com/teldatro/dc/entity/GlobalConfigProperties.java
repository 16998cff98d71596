/*
 * Global settings: environment, region, network situation and OS enums, plus the endpoint role as
 * a string, a local path prefix and this host's address.
 */
package com.teldatro.dc.entity;

import com.teldatro.dc.enums.EnvironmentEnum;
import com.teldatro.dc.enums.NetworkSituationEnum;
import com.teldatro.dc.enums.OsEnum;
import com.teldatro.dc.enums.RegionEnum;

import lombok.Data;

/**
 * 全局配置：运行环境、地区、网络情况、系统，以及本机地址和本地路径前缀
 */
@Data
public class GlobalConfigProperties {

    private EnvironmentEnum environment;

    private RegionEnum region;

    private NetworkSituationEnum network;

    private OsEnum osName;

    /**
     * client or server (ServerEndpointEnum name)
     */
    private String endpoint;

    private String pathPrefix;

    private String ipAddress;
}
