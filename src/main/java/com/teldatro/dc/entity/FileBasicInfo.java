/*
 * One listed file: its name, object path, access url and size in bytes.
 */
package com.teldatro.dc.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 列举出的一个文件：名称、对象路径、访问地址、大小
 */
@Data
public class FileBasicInfo implements Serializable {

    /**
     * The fixed id keeps serialized forms readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 4302511265093526313L;

    private String fileName;

    private String path;

    private String url;

    private long size;
}
