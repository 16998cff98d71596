/*
 * Marks a type at runtime with an index name and the StorageBuilder class used for its mapping.
 * Neither member has a default, so every use must set both.
 */
package com.teldatro.dc.core.annotation;

import com.teldatro.dc.core.service.sql.dao.StorageBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EsIndex {
    /**
     * 索引值
     * @return
     */
    String name();

    /**
     * 对应的映射
     * @return
     */
    Class<? extends StorageBuilder> translateMap();
}
