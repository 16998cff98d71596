/*
 * Two-way conversion between a map keyed by column name and a StorageData entity of type T.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.entity.StorageData;

import java.util.Map;

public interface StorageBuilder<T extends StorageData> {

    T mapTranslateEntity(Map<String, Object> objectMap);

    Map<String,Object> entityTranslateMap(T t);

}
