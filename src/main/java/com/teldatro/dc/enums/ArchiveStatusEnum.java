/*
 * Lists the archive states a stored object can be in, each pairing a numeric status code from -1
 * to 3 with a Chinese display label; nothing here maps a code back to its constant.
 */
package com.teldatro.dc.enums;

/**
 * 归档状态枚举
 */
public enum ArchiveStatusEnum {

    /**
     * 异常
     */
    EXCEPTION(-1, "异常"),

    /**
     * 准备归档
     */
    NO_ARCHIVE(0, "准备归档"),

    /**
     * 归档中
     */
    ARCHIVING(1, "归档中"),

    /**
     * 可访问
     */
    VISITING(2, "访问中"),

    /**
     * 解冻中
     */
    UNFREEZE(3, "解冻中");

    ArchiveStatusEnum(int status, String name) {
        this.status = status;
        this.name = name;
    }

    private final int status;

    private final String name;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
