/*
 * Runtime type annotation that ties a type to a table name, a StorageBuilder class for mapping and
 * a DivideTable class for splitting tables. None of the three members has a default, so each use
 * must name all of them.
 */
package com.teldatro.dc.core.annotation;

import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TableSql {
    /**
     * 表名
     * @return
     */
    String name();

    /**
     * 映射实现类
     * @return
     */
    Class<? extends StorageBuilder> translateMap();


    /**
     * 分表实现类
     * @return
     */
    Class<? extends DivideTable> divide();
}
