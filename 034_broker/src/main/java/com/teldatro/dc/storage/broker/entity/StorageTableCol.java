package com.teldatro.dc.storage.broker.entity;

import java.lang.reflect.Type;

/**
 * One column of a table: its name, the Java type of the field it maps and that field's generic
 * type, and its length.
 */
public class StorageTableCol {

    private final String name;

    private final Class<?> type;

    private final Type genericType;

    private final int length;

    public StorageTableCol(String name, Class<?> type, Type genericType, int length) {
        this.name = name;
        this.type = type;
        this.genericType = genericType;
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    public Type getGenericType() {
        return genericType;
    }

    public int getLength() {
        return length;
    }
}
