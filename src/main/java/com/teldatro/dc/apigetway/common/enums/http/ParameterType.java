/*
 * Pairs numeric keys 1 to 8 with fully qualified wrapper class names and offers static lookups in
 * both directions, from key to class name and from class name back to key.
 */
package com.teldatro.dc.apigetway.common.enums.http;

/**
 * @description 枚举类
 */
public enum ParameterType {
    String(1,"java.lang.String"),
    Integer(2,"java.lang.Integer"),
    Double(3,"java.lang.Double"),
    Short(4,"java.lang.Short"),
    Long(5,"java.lang.Long"),
    Float(6,"java.lang.Float"),
    Byte(7,"java.lang.Byte"),
    Boolean(8,"java.lang.Boolean");



    private final int key;

    private final String value;

    private  ParameterType(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }


    /**
     * Linear scan by key, e.g. 5 gives "java.lang.Long"; a key outside 1 to 8 gives null.
     */
    public static String getValue(int key) {
        for (ParameterType e : values()) {
            if (e.key == key) {
                return e.value;
            }
        }
        return null;
    }

    /**
     * Reverse of getValue(int): it needs the full class name, so "java.lang.Long" gives 5 while
     * "Long" or null gives null, and the boxed return type lets absence come back as null.
     */
    public static Integer getKey(String value) {
        for (ParameterType e : values()) {
            if (e.value.equals(value)) {
                return e.key;
            }
        }
        return null;
    }

}
