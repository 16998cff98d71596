/*
 * Categories of cached gateway data, identified by their constant names; matchType converts a name
 * string back into its constant.
 */
package com.teldatro.dc.apigetway.common.enums.cache;

/**
 * @description 缓存类型
 */
public enum CacheTypeEnum {

    AGENT_LICENSE_GROUP,

    OPEN_PLATFORM_DEVELOPER_ACCOUNT,

    LOAD_BALANCE,

    API_INFO,

    DEVELOPER,

    API_LIMIT,

    AUTH_APP;


    /**
     * @return  CacheTypeEnum
     */
    public static CacheTypeEnum matchType(String key) {
        // Compares against name() exactly, so "API_INFO" matches but "api_info" or a null key
        // returns null.
        for(CacheTypeEnum cacheTypeEnum : CacheTypeEnum.values()) {
            if(cacheTypeEnum.name().equals(key)) {
                return cacheTypeEnum;
            }
        }
        return null;
    }

}
