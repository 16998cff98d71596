/*
 * Describes a storage table: its name, its columns, and whether it is split into several physical
 * tables, with their names. The fields are final, and the lists are kept as the references passed
 * in, not copied.
 */
package com.teldatro.dc.entity;

import java.util.List;

public class StorageTable {
    private final String name;
    private final List<StorageTableCol> colList;

    private final boolean divTable;
    private final List<String> divTableName;

    public StorageTable(String name, List<StorageTableCol> colList, boolean divTable, List<String> divTableName) {
        this.name = name;
        this.colList = colList;

        this.divTable = divTable;
        this.divTableName = divTableName;
    }

    public StorageTable(String name, List<StorageTableCol> colList) {
        this.name = name;
        this.colList = colList;

        // The two-argument form always means an unsplit table, so getDivTableName returns null for
        // it rather than an empty list.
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
