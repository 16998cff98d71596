package com.teldatro.dc.auth;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @description: 启动类
 **/
@SpringBootApplication(scanBasePackages = {"com.teldatro.dc.auth", "com.teldatro.dc.before",
        "com.teldatro.dc.log.springboot", "com.teldatro.dc.log.webroot"})
public class AuthApplication {
    
    public static void main(String[] args) {
        SpringApplication.run(AuthApplication.class, args);
    }
}
