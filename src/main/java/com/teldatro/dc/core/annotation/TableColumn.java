/*
 * Runtime field annotation carrying a column name, which must be given, and a length that is 200
 * when omitted.
 */
package com.teldatro.dc.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableColumn {

    String columnName();

    /**
     * 当前字段的长度
     * @return
     */
    int length() default 200;

}
