/*
 * Marks a class with the packages that hold API interfaces. Through @Import, it brings
 * DcTeaComponentScanRegistrar into the context wherever the annotation is present; both attributes
 * default to empty arrays.
 */
package com.teldatro.dc.tea.springboot.annotation;

import com.teldatro.dc.tea.springboot.autoconfigure.DcTeaComponentScanRegistrar;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @ClassName: DcTeaComponentScan
 * @Description: 指定需要扫描的API接口包
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(DcTeaComponentScanRegistrar.class)
public @interface DcTeaComponentScan {

  String[] value() default {};

  String[] basePackages() default {};

}
