package com.teldatro.dc.storage.broker.prefix;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Settings of the aliyun storage, bound from the keys under "storage.aliyun".
 */
@Component
@ConfigurationProperties(prefix = "storage.aliyun")
public class AliyunPrefix extends StoragePrefix {
}
