/*
 * Lists the deployment regions by name, resolves a name to its constant and decides whether a
 * region needs a suffix on links.
 */
package com.teldatro.dc.enums;

public enum RegionEnum {

    /**
     * 涉及的区域
     */
    MAINLAND("mainland"),
    SINGAPORE("singapore"),
    EUROPE("europe"),
    FIFA_PRIVATE("fifa"),
    ;

    RegionEnum(String region) {
        this.region = region;
    }

    private final String region;

    /**
     * 是否需要在链接后面加上分区标识
     */
    public static boolean suffixRegion(String region){
        // Only exact "singapore" returns true; mainland, europe and fifa links stay unsuffixed.
        if(RegionEnum.SINGAPORE.region.equals(region)){
            return true ;
        }
        return false ;
    }

    /**
     * Exact match on the region name; unknown names and null return null.
     */
    public static RegionEnum getRegion(String region){
        for (RegionEnum regionEnum : RegionEnum.values()) {
            if(regionEnum.region.equals(region)){
                return regionEnum ;
            }
        }
        return null ;
    }

    public String getRegion() {
        return region;
    }
}
