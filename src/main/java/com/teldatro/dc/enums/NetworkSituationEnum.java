/*
 * Distinguishes internal from external network access by name and tests a string for the external
 * case.
 */
package com.teldatro.dc.enums;

public enum NetworkSituationEnum {

    /**
     * 内网
     */
    INTRANET("internal"),

    /**
     * 外网
     */
    EXTERNAL("external"),

    ;

    private String name;

    NetworkSituationEnum(String name){
        this.name = name;
    }

    public String getName(){
        return this.name;
    }

    /**
     * Only the exact, case-sensitive string "external" is true; null, empty, "internal" and
     * "External" are all false.
     */
    public static boolean isExternal(String net){
        if(net == null || "".equals(net)){
            return false;
        }
        if(EXTERNAL.name.equals(net)){
            return true;
        }
        return false;
    }
}
