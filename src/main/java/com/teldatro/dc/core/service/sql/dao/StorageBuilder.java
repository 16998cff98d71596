/*
 * Converts between an entity and its column-name-to-value map, in both directions.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.core.service.sql.entity.StorageData;

import java.util.Map;

public interface StorageBuilder<T extends StorageData> {

    T mapTranslateEntity(Map<String, Object> domain);

    Map<String, Object> entityTranslateMap(T entity);
}
