package com.teldatro.dc.storage.broker.prefix;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Settings of the ctyun storage, bound from the keys under "storage.ctyun".
 */
@Component
@ConfigurationProperties(prefix = "storage.ctyun")
public class CtyunPrefix extends StoragePrefix {
}
