/*
 * transEntityToMap turns the filters that are set into a map keyed by column name: file_url,
 * region and status.
 */
package com.teldatro.dc.core.service.sql.query;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds filter values for file-unfreeze lookups. Only the fields that are set become map entries.
 */
public class FileUnfreezeQuery {

    private String fileUrl;

    private String region;

    private Integer status;

    public FileUnfreezeQuery() {
    }

    /**
     * The int status is boxed on assignment, so this constructor always sets a status filter while
     * region stays null.
     */
    public FileUnfreezeQuery(String fileUrl, int status) {
        this.fileUrl = fileUrl;
        this.status = status;
    }

    public Map<String, Object> transEntityToMap() {
        Map<String, Object> objectMap = new HashMap<>();
        // isNotEmpty treats blank text as unset, so a URL of only spaces adds no entry; status is
        // checked only against null, so 0 is kept.
        if (StringUtils.isNotEmpty(fileUrl)) {
            objectMap.put("file_url", fileUrl);
        }
        if (StringUtils.isNotEmpty(region)) {
            objectMap.put("region", region);
        }
        if (status != null) {
            objectMap.put("status", status);
        }
        return objectMap;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
