/*
 * Holds four corner positions, each with a Chinese label and a code in the form "TopRight", and
 * looks a position up by that code.
 */
package com.teldatro.dc.storage.broker.model.enums;

/**
 * @Description 阿里云转码位置枚举
 */
public enum AliyunTransferPosEnum {

    /**
     * 右上
     */
    TOP_RIGHT("右上", "TopRight"),

    /**
     * 左上
     */
    TOP_LEFT("左上", "TopLeft"),

    /**
     * 右下
     */
    BOTTOM_RIGHT("右下", "BottomRight"),

    /**
     * 左下
     */
    BOTTOM_LEFT("左下", "BottomLeft");


    private final String name;

    private final String code;

    AliyunTransferPosEnum(String name, String code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Scans the four constants with a case-sensitive equals, so "topright" or null gives null;
     * isValid only tests this result for null.
     */
    public static AliyunTransferPosEnum getByCode(String code) {
        for (AliyunTransferPosEnum value : AliyunTransferPosEnum.values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }

    public static boolean isValid(String code) {
        return getByCode(code) != null;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
