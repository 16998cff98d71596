package com.teldatro.dc.loader;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.storage.broker.config.UrlConfig;

/**
 * An extension point of the tests, listed in META-INF/broker; the default is "aliyun".
 */
@Use("aliyun")
public interface Greeter {

    /**
     * The adaptive proxy reads "namespace" from the UrlConfig argument and calls the extension of
     * that name.
     */
    @Adaptive("namespace")
    String greet(UrlConfig config, String who);

    String name();
}
