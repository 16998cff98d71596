/*
 * Two ways with integer codes 0 and 1, read back only through getCode.
 */
package com.teldatro.dc.storage.broker.model.enums;

/**
 * 本地临时文件的存放方式：普通上传或分片上传
 */
public enum PathSaveWayEnum {
    UPLOAD(0),
    SEQUEL(1);

    private final int code;

    PathSaveWayEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
