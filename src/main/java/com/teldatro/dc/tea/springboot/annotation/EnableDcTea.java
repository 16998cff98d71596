package com.teldatro.dc.tea.springboot.annotation;

import com.teldatro.dc.tea.springboot.DcTeaAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.core.annotation.AliasFor;

/**
 * @ClassName: EnableDcTea
 * @Description: 在SpringBoot启动类上做一个注解，开启扫描
 **/
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented

@DcTeaComponentScan
@ConditionalOnClass(DcTeaAutoConfiguration.class)
public @interface EnableDcTea {
  /**
   * Base packages to scan for API interfaces.
   * <p>
   * This is an alias for {@link DcTeaComponentScan#basePackages()}.
   *</p>
   * @return Base packages to scan for API interfaces
   */
  @AliasFor(annotation = DcTeaComponentScan.class, attribute = "basePackages")
  String[] scanBasePackages() default {};
}
