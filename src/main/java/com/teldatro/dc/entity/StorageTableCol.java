/*
 * Describes one table column: its name, field class, generic type and length. All four are final
 * and set only through the constructor.
 */
package com.teldatro.dc.entity;

import java.lang.reflect.Type;

/**
 * 数据表的一列：列名、字段类型及其泛型、长度
 */
public class StorageTableCol {

    private final String name;

    private final Class<?> type;

    private final Type genericType;

    private final int length;

    /**
     * genericType keeps type parameters that type alone loses, for example List<String> against
     * List.
     */
    public StorageTableCol(String name, Class<?> type, Type genericType, int length) {
        this.name = name;
        this.type = type;
        this.genericType = genericType;
        this.length = length;
    }

    public String getName() {
        return name;
    }
}
