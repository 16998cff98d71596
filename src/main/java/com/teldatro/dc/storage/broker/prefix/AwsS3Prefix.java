package com.teldatro.dc.storage.broker.prefix;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Settings of the aws storage, bound from the keys under "storage.aws".
 */
@Component
@ConfigurationProperties(prefix = "storage.aws")
public class AwsS3Prefix extends StoragePrefix {
}
