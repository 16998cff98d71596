/*
 * Immutable pair of a name and a path, both set once by the constructor and read through getters.
 */
package com.teldatro.dc.storage.broker.model.dto;

/**
 * 按旧规则处理后的文件名与存储路径
 */
public class HandlePathName {

    private final String name;

    private final String path;

    public HandlePathName(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
