/*
 * Holds table metadata in a process-wide static map keyed by table name, which SqlExecutor reads
 * for column lists. Adding a table under an existing name replaces the earlier entry.
 */
package com.teldatro.dc.storage.broker.sql.core;

import com.teldatro.dc.storage.broker.entity.StorageTable;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 系统表缓存，Key：tbName，Val：table信息
 **/
public class TableMetaCache {

    private static Map<String, StorageTable> TABLE = new HashMap<>();

    public static void addTable(StorageTable storageTable) {
        TABLE.put(storageTable.getName(), storageTable);
    }

    public static StorageTable getTable(String tableName) {
        return TABLE.get(tableName);
    }
}
