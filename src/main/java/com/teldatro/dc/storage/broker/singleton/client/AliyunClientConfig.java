/*
 * Keeps Aliyun client settings in one shared instance whose fields all start null; @Data adds
 * getters and setters, so code must set the values before others read them through getInstance.
 */
package com.teldatro.dc.storage.broker.singleton.client;

import com.teldatro.dc.storage.broker.entity.MasterBucket;
import com.teldatro.dc.storage.broker.entity.MpsConfig;
import lombok.Data;

/**
 * aliyun客户端配置
 */
@Data
public class AliyunClientConfig {

    private String accessKeyId;

    private String accessKeySecret;

    private String endpoint;

    private MasterBucket master;

    private String definiteEndpoint;

    private String definiteEndpointInternal;

    private MpsConfig mpsConfig;

    private String type;

    private String roleArn;

    private String oidcProviderArn;

    private String oidcTokenFilePath;

    private String policy;

    private Integer roleSessionExpiration;

    private String regionId;

    private AliyunClientConfig() {

    }

    /**
     * 获取单例属性配置
     */
    public static AliyunClientConfig getInstance() {
        return AliyunClientConfigInstance.properties;
    }

    /**
     * Loaded on the first getInstance call, so the instance is built lazily and class
     * initialization makes that creation thread-safe.
     */
    private static class AliyunClientConfigInstance {
        private static final AliyunClientConfig properties = new AliyunClientConfig();
    }
}
