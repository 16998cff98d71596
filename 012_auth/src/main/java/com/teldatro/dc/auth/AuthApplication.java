package com.teldatro.dc.auth;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * @description: 启动类
 **/
@SpringBootApplication(scanBasePackages = {"com.teldatro.dc.auth", "com.teldatro.dc.before", "com.teldatro.dc.config",
        "com.teldatro.dc.storage.broker", "com.teldatro.dc.storagesdk"})
@EnableFeignClients(basePackages = {"com.teldatro.dc.api", "com.teldatro.dc.storage.sdk"})
public class AuthApplication {
    
    public static void main(String[] args) {
        SpringApplication.run(AuthApplication.class, args);
    }
}
