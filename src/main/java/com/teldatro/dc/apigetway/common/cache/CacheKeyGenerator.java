/*
 * Static helpers that turn identifiers into string keys for the gateway caches. Single-value keys
 * are the value itself, while composite keys join their parts with "@@". Most helpers return an
 * empty string when an input is null or, for string ids, blank. Writes and lookups must go through
 * the same helper so that both produce the same key.
 */
package com.teldatro.dc.apigetway.common.cache;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Builds the keys used by the gateway caches.
 */
public class CacheKeyGenerator {

    /**
     * Uses the decimal text of the id, so 42 becomes "42".
     */
    public static String loadBalanceCacheKeyGenerate(Long apiInfoId){
        if(apiInfoId!=null){
            return apiInfoId.toString();
        }
        return StringUtils.EMPTY;
    }


    public static String apiInfoCacheKeyGenerator(String method, String version) {
        if(ObjectUtils.allNotNull(method, version)){
            return String.join("@@",method,version);
        }
        return StringUtils.EMPTY;
    }


    /**
     * Returns its argument unchanged, with no null or blank check, unlike the other helpers.
     */
    public static String authAppCacheKeyGenerator(String authAppKey) {
        return authAppKey;
    }


    public static String developerCacheKeyGenerator(String developerIdKey) {
        if(StringUtils.isNotBlank(developerIdKey)){
            return developerIdKey;
        }
        return StringUtils.EMPTY;
    }


    public static String openDeveloperCacheKeyGenerator(String openEnterpriseId) {
        if(StringUtils.isNotBlank(openEnterpriseId)){
            return openEnterpriseId;
        }
        return StringUtils.EMPTY;
    }


    public static String agentCacheKeyGenerator(String openEnterpriseId) {
        if(StringUtils.isNotBlank(openEnterpriseId)){
            return openEnterpriseId;
        }
        return StringUtils.EMPTY;
    }


    public static String apiLimitCacheKeyGenerator(String appId, Long apiId, Long developerId) {
        if(ObjectUtils.allNotNull(apiId, appId, developerId)){
            return String.join("@@", appId, apiId.toString(), developerId.toString());
        }
        return StringUtils.EMPTY;
    }
}
