/*
 * Collects optional filter values for id_info lookups, including the old max_id and version used
 * by the optimistic-lock update, and turns them into a map keyed by column name. Callers set the
 * fields they need and then call transEntityToMap, which leaves out every field that was never
 * set.
 */
package com.teldatro.dc.core.service.sql.query;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds filter values for id_info lookups and the optimistic-lock update (old max_id and version).
 * Only the fields that are set become map entries.
 */
public class IdInfoQuery {

    private String bizType;

    private String env;

    private String region;

    private Long id;

    private Long maxId;

    private Long version;

    /**
     * Strings go in only when StringUtils.isNotEmpty holds, and numbers only when non-null. For
     * example, bizType "pay" and id 7 with nothing else set give {biz_type=pay, id=7}.
     */
    public Map<String, Object> transEntityToMap() {
        Map<String, Object> objectMap = new HashMap<>();
        if (StringUtils.isNotEmpty(bizType)) {
            objectMap.put("biz_type", bizType);
        }
        if (StringUtils.isNotEmpty(env)) {
            objectMap.put("env", env);
        }
        if (StringUtils.isNotEmpty(region)) {
            objectMap.put("region", region);
        }
        if (id != null) {
            objectMap.put("id", id);
        }
        if (maxId != null) {
            objectMap.put("max_id", maxId);
        }
        if (version != null) {
            objectMap.put("version", version);
        }
        return objectMap;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Takes a primitive long, so after this call maxId can no longer be null and max_id is always
     * in the map.
     */
    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
