/*
 * Classifies a long ID value: -1 maps to OVER_ID and -2 to NEXT_LOADING, while any other value,
 * such as an ordinary positive ID, falls back to NORMAL.
 */
package com.teldatro.dc.enums;

/**
 * ID 状态 标识 - 通过状态码判断这个ID是否可用
 */
public enum IdStateEnum {

    OVER_ID(-1),

    NEXT_LOADING(-2),

    NORMAL(-3),
    ;

    IdStateEnum(int code) {
        this.code = code;
    }

    private long code;

    public long getCode() {
        return code;
    }

    public static IdStateEnum process(long code) {
        for (IdStateEnum idStateEnum : IdStateEnum.values()) {
            if (idStateEnum.code == code) {
                return idStateEnum;
            }
        }
        return NORMAL;
    }
}
