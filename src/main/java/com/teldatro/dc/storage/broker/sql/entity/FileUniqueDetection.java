/*
 * Holds one row of file_unique_detection, which records a stored file under a unique key, together
 * with its name, business code, size, URL, path, region, module and storage type. A static factory
 * fills an entity from the values of an upload. The nested Builder named in @TableSql converts
 * between the entity and a column-keyed map. IFileUniqueDetectionDao selects one such entity by
 * query and inserts new ones, and the column constants keep the annotations and map keys in step.
 */
package com.teldatro.dc.storage.broker.sql.entity;

import com.teldatro.dc.storage.broker.sql.annotation.TableColumn;
import com.teldatro.dc.storage.broker.sql.annotation.TableSql;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

@TableSql(name = FileUniqueDetection.COLLECTION_NAME, translateMap = FileUniqueDetection.Builder.class)
public class FileUniqueDetection extends CommonParentData {

    public static final String COLLECTION_NAME = "file_unique_detection";

    public static final String UNIQUE_KEY = "unique_key";

    public static final String FILE_NAME = "file_name";

    public static final String BUSINESS_CODE = "business_code";

    public static final String FILE_SIZE = "file_size";

    public static final String FILE_URL = "file_url";

    public static final String FILE_PATH = "file_path";

    public static final String REGION = "region";

    public static final String MODULE_NAME = "module_name";

    public static final String STORAGE_TYPE = "storage_type";

    @TableColumn(columnName = UNIQUE_KEY)
    private String uniqueKey;

    @TableColumn(columnName = FILE_NAME, length = 50)
    private String fileName;

    @TableColumn(columnName = BUSINESS_CODE, length = 50)
    private String businessCode;

    @TableColumn(columnName = FILE_SIZE)
    private Long fileSize;

    @TableColumn(columnName = FILE_URL, length = 255)
    private String fileUrl;

    @TableColumn(columnName = FILE_PATH, length = 100)
    private String filePath;

    @TableColumn(columnName = MODULE_NAME, length = 32)
    private String moduleName;

    @TableColumn(columnName = STORAGE_TYPE, length = 16)
    private String storageType;

    @TableColumn(columnName = REGION, length = 16)
    private String region;


    /**
     * Builds an entity from upload values: ossUrl goes to fileUrl, path to filePath, key to
     * uniqueKey and bucketName to moduleName, while id and timestamps stay unset. Several
     * neighbouring parameters are Strings, so swapping two of them, such as key and region, still
     * compiles. fileSize is a primitive long boxed into the field, so entities from here always
     * carry file_size when translated to a map.
     */
    public static FileUniqueDetection fromUploadExchangeResult(String ossUrl, String path,
                                                               String fileName, String businessCode, long fileSize, String bucketName,
                                                               String storageType, String key, String region) {
        FileUniqueDetection fileUniqueDetection = new FileUniqueDetection();
        fileUniqueDetection.setFileUrl(ossUrl);
        fileUniqueDetection.setFilePath(path);
        fileUniqueDetection.setFileName(fileName);
        fileUniqueDetection.setUniqueKey(key);
        fileUniqueDetection.setBusinessCode(businessCode);
        fileUniqueDetection.setFileSize(fileSize);
        fileUniqueDetection.setModuleName(bucketName);
        fileUniqueDetection.setRegion(region);
        fileUniqueDetection.setStorageType(storageType);
        return fileUniqueDetection;
    }

    /**
     * Stateless converter between the entity and a column-keyed row map.
     */
    public static class Builder implements StorageBuilder<FileUniqueDetection> {

        @Override
        public FileUniqueDetection mapTranslateEntity(Map<String, Object> objectMap) {
            FileUniqueDetection fileUniqueDetection = new FileUniqueDetection();
            fileUniqueDetection.setUniqueKey((String) objectMap.get(UNIQUE_KEY));
            fileUniqueDetection.setFileName((String) objectMap.get(FILE_NAME));
            fileUniqueDetection.setStorageType((String) objectMap.get(STORAGE_TYPE));
            fileUniqueDetection.setModuleName((String) objectMap.get(MODULE_NAME));
            fileUniqueDetection.setBusinessCode((String) objectMap.get(BUSINESS_CODE));
            fileUniqueDetection.setFileSize((Long) objectMap.get(FILE_SIZE));
            fileUniqueDetection.setFileUrl((String) objectMap.get(FILE_URL));
            fileUniqueDetection.setFilePath((String) objectMap.get(FILE_PATH));
            fileUniqueDetection.setRegion((String) objectMap.get(REGION));
            // Inherited CommonParentData fields; read here but never written by
            // entityTranslateMap.
            fileUniqueDetection.setId((Long) objectMap.get("id"));
            fileUniqueDetection.setCreateTime((Timestamp) objectMap.get("create_time"));
            fileUniqueDetection.setUpdateTime((Timestamp) objectMap.get("update_time"));
            return fileUniqueDetection;
        }

        @Override
        public Map<String, Object> entityTranslateMap(FileUniqueDetection data) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put(UNIQUE_KEY, data.getUniqueKey());
            objectMap.put(FILE_NAME, data.getFileName());
            objectMap.put(STORAGE_TYPE, data.getStorageType());
            objectMap.put(MODULE_NAME, data.getModuleName());
            objectMap.put(BUSINESS_CODE, data.getBusinessCode());
            // file_size is put only when set, so the key is left out rather than written as null.
            // An entity with no size gives an 8-key map, and one from fromUploadExchangeResult
            // gives 9.
            if (data.getFileSize() != null) {
                objectMap.put(FILE_SIZE, data.getFileSize());
            }
            objectMap.put(FILE_URL, data.getFileUrl());
            objectMap.put(FILE_PATH, data.getFilePath());
            objectMap.put(REGION, data.getRegion());
            return objectMap;
        }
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
