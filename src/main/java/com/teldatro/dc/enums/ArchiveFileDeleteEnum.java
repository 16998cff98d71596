/*
 * Delete state of a source file after archiving, stored as code 0 or 1.
 */
package com.teldatro.dc.enums;

/**
 * 归档后源文件的删除状态
 */
public enum ArchiveFileDeleteEnum {

    NOT_DELETE(0),

    DELETE(1),
    ;

    ArchiveFileDeleteEnum(int code) {
        this.code = code;
    }

    private final int code;

    public int getCode() {
        return code;
    }
}
