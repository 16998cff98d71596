/*
 * Annotation kept at runtime that marks a class with one string storage type.
 */
package com.teldatro.dc.cloud.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * StorageType注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface StorageTypeAnnotation {
    String  type();
}
