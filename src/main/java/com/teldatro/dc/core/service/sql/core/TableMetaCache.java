/*
 * Process-wide registry of table metadata, held in a static map keyed by table name.
 */
package com.teldatro.dc.core.service.sql.core;

import com.teldatro.dc.entity.StorageTable;

import java.util.HashMap;
import java.util.Map;

public class TableMetaCache {
    private static Map<String, StorageTable> TABLE = new HashMap<>();

    /**
     * 添加数据表
     * @param storageTable 数据表对象
     */
    public static void addTable(StorageTable storageTable){
        // A second table with the same name replaces the first.
        TABLE.put(storageTable.getName(),storageTable);
    }

    /**
     * 获取数据表
     * @param tableName 数据表名
     * @return 获取数据表
     */
    public static StorageTable getTable(String tableName){
        // Returns null for a name never added.
        return TABLE.get(tableName);
    }
}
