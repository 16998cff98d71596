/*
 * Holds filter values for file archive lookups and turns the ones that are set into a map keyed by
 * column name.
 */
package com.teldatro.dc.core.service.sql.query;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FileArchiveQuery {

    private Integer status;

    private Long id;

    private Integer delStatus;

    private String toFileUrl;

    /**
     * minId and size are not part of transEntityToMap, so callers read them only through their
     * getters.
     */
    private Long minId;

    private int size;

    /**
     * 参数转为map
     * @return
     */
    public Map<String, Object> transEntityToMap() {
        Map<String, Object> objectMap = new HashMap<>();
        if (StringUtils.isNotEmpty(status)) {
            objectMap.put("status", status);
        }
        if (id != null) {
            objectMap.put("id", id);
        }
        if (delStatus != null) {
            objectMap.put("file_del_status", delStatus);
        }
        if (StringUtils.isNotEmpty(toFileUrl)) {
            objectMap.put("to_file_url", toFileUrl);
        }
        return objectMap;
    }

    public Long getMinId() {
        return minId;
    }

    public void setMinId(Long minId) {
        this.minId = minId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getToFileUrl() {
        return toFileUrl;
    }

    public void setToFileUrl(String toFileUrl) {
        this.toFileUrl = toFileUrl;
    }

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
