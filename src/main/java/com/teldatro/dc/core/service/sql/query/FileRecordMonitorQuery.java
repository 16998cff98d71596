/*
 * Holds filter values for file record monitor lookups and converts them into a map keyed by column
 * name. The constructors cover a lookup by business code and group, optionally with storage type,
 * or a lookup by id alone.
 */
package com.teldatro.dc.core.service.sql.query;

import com.teldatro.dc.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FileRecordMonitorQuery {

    private String businessCode;

    private String groupId;

    private String storageType;

    private Long fileSize;

    private Long id;

    public FileRecordMonitorQuery(String businessCode, String groupId, String storageType) {
        this.businessCode = businessCode;
        this.groupId = groupId;
        this.storageType = storageType;
    }

    public FileRecordMonitorQuery(String businessCode, String groupId) {
        this.businessCode = businessCode;
        this.groupId = groupId;
    }

    public FileRecordMonitorQuery(Long id) {
        this.id = id;
    }

    /**
     * file_del_status is always set to 0, so every map built here carries that condition even when
     * no other field is set. For example, new FileRecordMonitorQuery(7L) gives {file_del_status=0,
     * id=7}. Other fields are added only when they are non-empty or non-null.
     */
    public Map<String, Object> transEntityToMap() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("file_del_status", 0);
        if (StringUtils.isNotEmpty(businessCode)) {
            objectMap.put("business_code", businessCode);
        }
        if (StringUtils.isNotEmpty(storageType)) {
            objectMap.put("storage_type", storageType);
        }
        if (StringUtils.isNotEmpty(groupId)) {
            objectMap.put("group_id", groupId);
        }
        if (fileSize != null) {
            objectMap.put("file_size", fileSize);
        }
        if (id != null) {
            objectMap.put("id", id);
        }
        return objectMap;
    }

    /**
     * There are two setFileSize overloads, one for Long and one for long. A null argument can only
     * reach this Long one, and it leaves file_size out of the map.
     */
    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }
}
