package com.teldatro.dc.auth;

import com.teldatro.dc.client.annotation.EnableNotifyService;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @description: 启动类
 **/
@SpringBootApplication(scanBasePackages = {"com.teldatro.dc.auth", "com.teldatro.dc.before", "com.teldatro.dc.alarm"})
@MapperScan("com.teldatro.dc.alarm.repository.dao")
@EnableNotifyService
public class AuthApplication {
    
    public static void main(String[] args) {
        SpringApplication.run(AuthApplication.class, args);
    }
}
