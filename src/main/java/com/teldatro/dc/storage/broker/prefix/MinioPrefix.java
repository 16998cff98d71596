package com.teldatro.dc.storage.broker.prefix;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Settings of the minio storage, bound from the keys under "storage.minio".
 */
@Component
@ConfigurationProperties(prefix = "storage.minio")
public class MinioPrefix extends StoragePrefix {
}
