package com.teldatro.dc.client.annotation;

import com.teldatro.dc.client.notify.NotifyConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Use for scan notify config.
 **/
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(NotifyConfiguration.class)
public @interface EnableNotifyService {
}
