/*
 * Lists storage classes from standard to deep cold archive, each with an integer code and label,
 * plus a scan that maps a code back to its constant.
 */
package com.teldatro.dc.enums;

/**
 * 存储类型枚举
 */
public enum ArchiveTypeEnum {

    /**
     * 标准
     */
    STANDARD(-1, "标准"),

    /**
     * 归档
     */
    ARCHIVE(0, "归档"),

    /**
     * 冷归档
     */
    COLD_ARCHIVE(1, "冷归档"),

    /**
     * 深度冷归档
     */
    DEEP_COLD_ARCHIVE(2, "深度冷归档"),
    ;

    ArchiveTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    private final int type;

    private final String name;

    /**
     * Scans the constants in declaration order against the unboxed code; 1 gives COLD_ARCHIVE and
     * an unmatched code such as 5 gives null.
     */
    public static ArchiveTypeEnum getArchiveType(Integer archiveType){
        for (ArchiveTypeEnum type : ArchiveTypeEnum.values()) {
            if(type.type == archiveType){
                return type ;
            }
        }
        return null ;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
