package com.teldatro.dc.loader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an implementation class: that class is the interface's adaptive extension. On an interface
 * method: the generated adaptive class picks the extension named by the UrlConfig parameter whose
 * key is value.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Adaptive {
    String value() default "";
}
