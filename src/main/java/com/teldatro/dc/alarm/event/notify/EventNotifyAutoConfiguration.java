package com.teldatro.dc.alarm.event.notify;

import com.teldatro.dc.alarm.event.notify.publisher.EventPublisherConfiguration;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registered only once EventPublisherConfiguration exists. The scan then builds
 * UnifiedNotifyCenter, whose constructor takes every EventPublisher bean in the container.
 */
@Configuration
// 在 EventPublisherConfiguration 之后再进行自动配置
@AutoConfigureAfter(EventPublisherConfiguration.class)
// 仅当 EventPublisherConfiguration 实例化之后才会执行该类的实例化
@ConditionalOnBean(EventPublisherConfiguration.class)
// 在 Spring 容器中扫描通知模块下交给 Spring 管理的类，扫描到 UnifiedNotifyCenter 并把它实例化
// 在实例化时，UnifiedNotifyCenter 的构造函数需要一个 EventPublisher 的集合，由容器中已有的事件发布者组成
@ComponentScan("com.teldatro.dc.alarm.event.notify")
public class EventNotifyAutoConfiguration {
}
