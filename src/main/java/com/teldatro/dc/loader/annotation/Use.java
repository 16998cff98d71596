/*
 * Runtime marker for an extension interface; ExtensionLoader reads its value as the default
 * implementation name.
 */
package com.teldatro.dc.loader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Use {
    String value() default "";
}
