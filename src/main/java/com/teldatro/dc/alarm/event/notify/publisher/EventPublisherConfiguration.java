/*
 * Scans the whole notify package, so GeneralEventPublisher and UnifiedNotifyCenter become beans
 * alongside this configuration.
 */
package com.teldatro.dc.alarm.event.notify.publisher;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
// 配置类，扫描这个包下交给Spring管理的类，用于加载事件的发布者的具体实现，此处会扫描到General的实现类
@ComponentScan("com.teldatro.dc.alarm.event.notify")
public class EventPublisherConfiguration {
}
