/*
 * Starts the Spring Boot service. It scans the listed company packages for components, Feign
 * clients and MyBatis mappers, and turns on the notify service through its annotation. It also
 * registers a MyBatis-Plus interceptor so that page queries are limited in the database, not in
 * memory.
 */
package com.teldatro.dc.auth;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.teldatro.dc.client.annotation.EnableNotifyService;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;

/**
 * @description: 启动类
 **/
@SpringBootApplication(scanBasePackages = {"com.teldatro.dc.auth", "com.teldatro.dc.before", "com.teldatro.dc.config",
        "com.teldatro.dc.storage.broker", "com.teldatro.dc.storagesdk", "com.teldatro.dc.repository",
        "com.teldatro.dc.apigetway", "com.teldatro.dc.service.Bean", "com.teldatro.dc.service.impl",
        "com.teldatro.dc.alarm", "com.teldatro.dc.log.springboot", "com.teldatro.dc.log.webroot",
        "com.teldatro.dc.sentinel", "com.teldatro.dc.processor"})
@EnableFeignClients(basePackages = {"com.teldatro.dc.api", "com.teldatro.dc.storage.sdk",
        "com.teldatro.dc.teldatro.open.platform.api"})
@MapperScan({"com.teldatro.dc.repository.platform.mapper", "com.teldatro.dc.alarm.repository.dao"})
@EnableNotifyService
public class AuthApplication {
    
    public static void main(String[] args) {
        // Builds the application context from this class's annotations and starts the embedded
        // server with the command-line arguments.
        SpringApplication.run(AuthApplication.class, args);
    }

    /**
     * Makes MyBatis-Plus selectPage page in SQL (029's job and job-record lists).
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // The MySQL dialect makes the pagination interceptor add MySQL paging clauses to page
        // queries.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor(DbType.MYSQL));
        return interceptor;
    }
}
