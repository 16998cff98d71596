/*
 * Classifies an operating-system name into Windows, Linux or others by prefix.
 */
package com.teldatro.dc.enums;

public enum OsEnum {

    /**
     * Windows
     */
    WINDOWS("windows"),

    /**
     * Linux
     */
    LINUX("linux"),

    /**
     * Others
     */
    Others("others"),


    ;

    OsEnum(String osName) {
        this.name = osName;
    }

    private final String name;

    public String getName() {
        return name;
    }

    /**
     * Lowercases the name and tests prefixes in declaration order: "Windows 10" gives WINDOWS,
     * "Mac OS X" falls through to Others; null input throws.
     */
    public static OsEnum getCurrentSystem(String osName) {
        osName = osName.toLowerCase();
        for (OsEnum osEnum : OsEnum.values()) {
            if (osName.startsWith(osEnum.name)) {
                return osEnum;
            }
        }
        return OsEnum.Others;
    }
}
