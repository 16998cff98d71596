/*
 * Holds process-wide configuration in one shared, mutable object. The private constructor stops
 * other code from creating instances, and a nested holder class builds the single object the first
 * time getInstance is called. Lombok @Data supplies setters, so every field stays null until some
 * caller sets it, and all callers read and write the same object.
 */
package com.teldatro.dc.storage.broker.singleton.entity;

import com.teldatro.dc.storage.broker.model.enums.EnvironmentEnum;
import com.teldatro.dc.storage.broker.model.enums.NetworkSituationEnum;
import com.teldatro.dc.storage.broker.model.enums.OsEnum;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * @Description 全局配置类
 **/
@Data
public class GlobalConfigProperties {

    /**
     * 环境，测试、预发布、正式环境
     */
    private EnvironmentEnum environment;
    /**
     * 支持操作的 bucket
     */
    private List<String> bucket;
    /**
     * 支持的业务编码
     */
    private List<String> business;
    /**
     * key：表示 bucket，value：以英文逗号分隔的字符串
     */
    private Map<String, String> bucketBusiness;
    /**
     * 操作系统名称
     */
    private OsEnum osName;
    /**
     * 本机IP
     */
    private String ipAddress;
    /**
     * 网络情况：外网、内网
     */
    private NetworkSituationEnum network;
    /**
     * 地域
     */
    private String region;
    /**
     * 支持的存储类型：minio、service
     */
    private List<String> storageType;

    /**
     * Left empty so that every field starts as null or zero.
     */
    private GlobalConfigProperties() {

    }

    /**
     * The JVM initializes this class only on first use, so the instance is created lazily and
     * exactly once without explicit locking.
     */
    private static class GlobalConfigInstance {

        private static final GlobalConfigProperties PROPERTIES = new GlobalConfigProperties();

    }

    public static GlobalConfigProperties getInstance() {
        return GlobalConfigInstance.PROPERTIES;
    }
}
