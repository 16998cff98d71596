/*
 * Keeps Azure client settings in one shared instance that starts empty; the @Data setters must
 * fill it before readers use getInstance.
 */
package com.teldatro.dc.storage.broker.singleton.client;

import com.teldatro.dc.storage.broker.entity.MasterBucket;
import lombok.Data;

/**
 * @description: Azure配置
 **/
@Data
public class AzureClientConfig {

    private String accessKeyId;

    private String accessKeySecret;

    private String endpoint;

    private MasterBucket master;

    private String definiteEndpoint;

    private String definiteEndpointInternal;

    private AzureClientConfig() {

    }

    /**
     * 获取单例属性配置
     */
    public static AzureClientConfig getInstance() {
        return AzureClientConfigInstance.properties;
    }

    /**
     * Initialized only on the first getInstance call, which gives lazy creation that JVM class
     * initialization makes thread-safe.
     */
    private static class AzureClientConfigInstance {
        private static final AzureClientConfig properties = new AzureClientConfig();
    }
}
