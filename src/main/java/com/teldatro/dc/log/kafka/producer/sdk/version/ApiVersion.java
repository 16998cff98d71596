/*
 * Writes the SDK's version string to the application log once the Spring container has finished
 * starting.
 */
package com.teldatro.dc.log.kafka.producer.sdk.version;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;

public class ApiVersion implements SmartInitializingSingleton {
    private static final Logger log = LoggerFactory.getLogger(ApiVersion.class);
    public final static String VERSION="1.1.0-SNAPSHOT(20250408)";


    /**
     * Spring calls this once, after all singleton beans are instantiated.
     */
    @Override
    public void afterSingletonsInstantiated() {
        log.info("[ ApiVersion ] 日志sdk版本 ==>> {}",VERSION);
    }
}
