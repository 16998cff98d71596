/*
 * Describes a table by name, column list, whether it is split and the split table names. Fields
 * are final, but both lists are kept as passed, so later changes to them show through the getters.
 */
package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.entity.StorageTableCol;

import java.util.List;

/**
 * 表实体
 *
 */
public class StorageTable {
    /**
     * 表名
     */
    private final String name;

    /**
     * 表列属性
     */
    private final List<StorageTableCol> colList;

    /**
     * 是否分表
     */
    private final boolean divTable;

    /**
     * 分表名
     */
    private final List<String> divTableName;

    public StorageTable(String name, List<StorageTableCol> colList, boolean divTable, List<String> divTableName) {
        this.name = name;
        this.colList = colList;
        this.divTable = divTable;
        this.divTableName = divTableName;
    }

    /**
     * For an unsplit table divTable is false and divTableName is null, so read isDivTable before
     * the names.
     */
    public StorageTable(String name, List<StorageTableCol> colList) {
        this.name = name;
        this.colList = colList;
        this.divTable = false;
        this.divTableName = null;
    }

    public String getName() {
        return name;
    }

    public List<StorageTableCol> getColList() {
        return colList;
    }

    public boolean isDivTable() {
        return divTable;
    }

    public List<String> getDivTableName() {
        return divTableName;
    }
}
