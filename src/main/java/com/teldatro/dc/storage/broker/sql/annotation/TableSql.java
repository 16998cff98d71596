package com.teldatro.dc.storage.broker.sql.annotation;

import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type with its table name and the StorageBuilder class given as translateMap; it is kept
 * at runtime so both values can be read through reflection.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TableSql {

    /**
     * 表名称
     */
    String name();

    /**
     * 解析类
     */
    Class<? extends StorageBuilder> translateMap();

}
