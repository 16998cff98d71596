/*
 * Marker annotation with no members, readable at runtime on types. @Inherited makes subclasses of
 * an annotated class report it as well.
 */
package com.teldatro.dc.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface StreamPath {
}
