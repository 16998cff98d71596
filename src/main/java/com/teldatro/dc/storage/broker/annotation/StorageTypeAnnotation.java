/*
 * Runtime-retained class annotation giving the numeric storage type a service handles; the default
 * is 1.
 */
package com.teldatro.dc.storage.broker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StorageTypeAnnotation {
    int type() default 1;
}
