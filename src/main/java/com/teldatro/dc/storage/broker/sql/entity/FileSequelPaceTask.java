/*
 * Holds one row of file_sequel_pace_task: a record keyed by a unique key and an upload id, with
 * upload state, region, path, business code, module and storage type. The static constants are the
 * column names. They serve both as @TableColumn names on the fields and as map keys in the nested
 * Builder, so changing a constant changes both at once. The Builder is named in @TableSql and
 * turns a column-keyed row map into an entity and back. Id and the two timestamps come from
 * CommonParentData; they are read from the map but never written to it.
 */
package com.teldatro.dc.storage.broker.sql.entity;

import com.teldatro.dc.storage.broker.sql.annotation.TableColumn;
import com.teldatro.dc.storage.broker.sql.annotation.TableSql;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

@TableSql(name = FileSequelPaceTask.COLLECTION_NAME, translateMap = FileSequelPaceTask.Builder.class)
public class FileSequelPaceTask extends CommonParentData {

    public static final String COLLECTION_NAME = "file_sequel_pace_task";

    public static final String UNIQUE_KEY = "unique_key";

    /**
     * The column name has a capital I, and HashMap keys are case-sensitive. A row map must
     * therefore use exactly this spelling, or the upload id reads as null.
     */
    public static final String UPLOAD_ID = "upload_Id";

    public static final String UPLOAD_STATE = "upload_state";

    public static final String REGION = "region";

    public static final String FILE_PATH = "file_path";

    public static final String BUSINESS_CODE = "business_code";

    public static final String MODULE_NAME = "module_name";

    public static final String STORAGE_TYPE = "storage_type";


    @TableColumn(columnName = UNIQUE_KEY)
    private String uniqueKey;

    @TableColumn(columnName = UPLOAD_ID)
    private String uploadId;

    @TableColumn(columnName = UPLOAD_STATE)
    private Integer uploadState;

    @TableColumn(columnName = REGION, length = 16)
    private String region;

    @TableColumn(columnName = FILE_PATH, length = 100)
    private String filePath;

    @TableColumn(columnName = BUSINESS_CODE, length = 50)
    private String businessCode;

    @TableColumn(columnName = MODULE_NAME, length = 32)
    private String moduleName;

    @TableColumn(columnName = STORAGE_TYPE, length = 16)
    private String storageType;

    public static class Builder implements StorageBuilder<FileSequelPaceTask> {

        @Override
        public FileSequelPaceTask mapTranslateEntity(Map<String, Object> objectMap) {
            FileSequelPaceTask fileSequelPaceTask = new FileSequelPaceTask();
            fileSequelPaceTask.setUniqueKey((String) objectMap.get(UNIQUE_KEY));
            fileSequelPaceTask.setUploadId((String) objectMap.get(UPLOAD_ID));
            fileSequelPaceTask.setStorageType((String) objectMap.get(STORAGE_TYPE));
            fileSequelPaceTask.setModuleName((String) objectMap.get(MODULE_NAME));
            fileSequelPaceTask.setBusinessCode((String) objectMap.get(BUSINESS_CODE));
            fileSequelPaceTask.setUploadState((Integer) objectMap.get(UPLOAD_STATE));
            fileSequelPaceTask.setFilePath((String) objectMap.get(FILE_PATH));
            fileSequelPaceTask.setRegion((String) objectMap.get(REGION));
            // id, create_time and update_time are the inherited CommonParentData fields. They are
            // read by literal key because no constants are declared for them here.
            fileSequelPaceTask.setId((Long) objectMap.get("id"));
            fileSequelPaceTask.setCreateTime((Timestamp) objectMap.get("create_time"));
            fileSequelPaceTask.setUpdateTime((Timestamp) objectMap.get("update_time"));
            return fileSequelPaceTask;
        }

        @Override
        public Map<String, Object> entityTranslateMap(FileSequelPaceTask data) {
            Map<String,Object> objectMap = new HashMap<>();
            objectMap.put(UNIQUE_KEY,data.getUniqueKey());
            objectMap.put(UPLOAD_ID,data.getUploadId());
            objectMap.put(STORAGE_TYPE,data.getStorageType());
            objectMap.put(MODULE_NAME,data.getModuleName());
            objectMap.put(BUSINESS_CODE,data.getBusinessCode());
            // upload_state is added only when set, so an unknown state leaves the key absent
            // rather than null. For example, uploadState null yields a 7-key map and uploadState 1
            // yields an 8-key map.
            if(data.getUploadState()!=null){
                objectMap.put(UPLOAD_STATE,data.getUploadState());
            }
            objectMap.put(FILE_PATH,data.getFilePath());
            objectMap.put(REGION,data.getRegion());
            return objectMap;
        }
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
