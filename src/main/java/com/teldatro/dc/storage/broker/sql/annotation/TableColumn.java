package com.teldatro.dc.storage.broker.sql.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field with the column name it maps to and a length that defaults to 200; it is kept at
 * runtime so it can be read through reflection.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TableColumn {

    /**
     * 字段名称
     */
    String columnName();

    /**
     * 长度
     */
    int length() default 200;

}
