/*
 * Holds one file unfreeze record, with columns for url, path, region, module, storage type, a day
 * count, a status and an unfreeze time stored as a Long. The nested Builder converts it to and
 * from a map keyed by the column constants. Divide reports no division to @TableSql and resolves
 * every id to the single name in COLLECTION_NAME. A status-only constructor lets callers build an
 * object in which every other field is left null.
 */
package com.teldatro.dc.core.service.sql.entity;

import com.teldatro.dc.core.annotation.TableColumn;
import com.teldatro.dc.core.annotation.TableSql;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**************************
 * <p>
 * 文件解冻记录实体
 *
 * @package com.teldatro.dc.core.service.sql.entity
 **************************/
@TableSql(name = FileUnfreezeRecordDO.COLLECTION_NAME, translateMap = FileUnfreezeRecordDO.Builder.class,
        divide = FileUnfreezeRecordDO.Divide.class)
public class FileUnfreezeRecordDO extends ArchiveRecord {

    public static final String COLLECTION_NAME = "file_unfreeze_record";
    /**
     * 文件url
     */
    public static final String FILE_URL = "file_url";
    /**
     * 文件路径
     */
    public static final String FILE_PATH = "file_path";
    /**
     * 区域
     */
    public static final String REGION = "region";
    /**
     * 模块名
     */
    public static final String MODULE_NAME = "module_name";
    /**
     * 存储类型
     */
    public static final String STORAGE_TYPE = "storage_type";
    /**
     * 天数
     */
    public static final String DAY = "day";
    /**
     * 状态
     */
    public static final String STATUS = "status";
    /**
     * 解冻时间
     */
    public static final String UNFREEZE_TIME = "unfreeze_time";
    /**
     * 文件url
     */
    @TableColumn(columnName = FILE_URL, length = 255)
    private String fileUrl;
    /**
     * 文件路径
     */
    @TableColumn(columnName = FILE_PATH, length = 128)
    private String filePath;
    /**
     * 区域
     */
    @TableColumn(columnName = REGION, length = 16)
    private String region;
    /**
     * 模块名
     */
    @TableColumn(columnName = MODULE_NAME, length = 16)
    private String moduleName;
    /**
     * 存储类型
     */
    @TableColumn(columnName = STORAGE_TYPE, length = 16)
    private String storageType;
    /**
     * 天数
     */
    @TableColumn(columnName = DAY)
    private Integer day;
    /**
     * 状态
     */
    @TableColumn(columnName = STATUS)
    private Integer status;
    /**
     * 解冻时间
     */
    @TableColumn(columnName = UNFREEZE_TIME)
    private Long unfreezeTime;

    /**
     * No-argument constructor used by the Builder; every field starts null.
     */
    public FileUnfreezeRecordDO() {
    }

    /**
     * Sets only status and leaves every other field null.
     */
    public FileUnfreezeRecordDO(Integer status) {
        this.status = status;
    }

    /**
     * Converts between entity and map with direct casts and no defaults, so an absent key leaves
     * its field null and a value of another type throws ClassCastException.
     */
    public static class Builder implements StorageBuilder<FileUnfreezeRecordDO> {
        /**
         * Each value must already have its field's Java type: unfreeze_time a Long, day and status
         * an Integer, and the timestamps java.sql.Timestamp.
         */
        @Override
        public FileUnfreezeRecordDO mapTranslateEntity(Map<String, Object> data) {
            FileUnfreezeRecordDO fileUnfreezeRecordDO = new FileUnfreezeRecordDO();
            fileUnfreezeRecordDO.setUnfreezeTime((Long) data.get(UNFREEZE_TIME));
            fileUnfreezeRecordDO.setFileUrl((String) data.get(FILE_URL));
            fileUnfreezeRecordDO.setFilePath((String) data.get(FILE_PATH));
            fileUnfreezeRecordDO.setRegion((String) data.get(REGION));
            // The id is cast, not parsed, so it must arrive as a Long; an Integer id here throws
            // ClassCastException.
            fileUnfreezeRecordDO.setId((Long) data.get("id"));
            fileUnfreezeRecordDO.setCreateTime((Timestamp) data.get("create_time"));
            fileUnfreezeRecordDO.setUpdateTime((Timestamp) data.get("update_time"));
            fileUnfreezeRecordDO.setModuleName((String) data.get(MODULE_NAME));
            fileUnfreezeRecordDO.setStorageType((String) data.get(STORAGE_TYPE));
            fileUnfreezeRecordDO.setDay((Integer) data.get(DAY));
            fileUnfreezeRecordDO.setStatus((Integer) data.get(STATUS));
            return fileUnfreezeRecordDO;
        }

        /**
         * Writes the column fields plus "id" from data.id() into a new HashMap; create_time and
         * update_time are not written, and null fields go in as null values.
         */
        @Override
        public Map<String, Object> entityTranslateMap(FileUnfreezeRecordDO data) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put(UNFREEZE_TIME, data.getUnfreezeTime());
            objectMap.put(FILE_URL, data.getFileUrl());
            objectMap.put(FILE_PATH, data.getFilePath());
            objectMap.put(MODULE_NAME, data.getModuleName());
            objectMap.put(STORAGE_TYPE, data.getStorageType());
            objectMap.put(DAY, data.getDay());
            objectMap.put(STATUS, data.getStatus());
            objectMap.put("id", data.id());
            objectMap.put(REGION, data.getRegion());
            return objectMap;
        }
    }

    /**
     * divide() returns false, doSharding ignores the id, and shardNum() reports one table.
     */
    public static class Divide implements DivideTable {

        @Override
        public boolean divide() {
            return false;
        }

        @Override
        public String doSharding(long id) {
            // Returning the base name for any id places every row in "file_unfreeze_record" with
            // no suffix, unlike the modulo scheme that picks a numbered table.
            return COLLECTION_NAME;
        }

        @Override
        public int shardNum() {
            return 1;
        }
    }

    /**
     * The debug text lists only this class's own columns; id and the Record timestamps are left
     * out, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "FileUnfreezeRecordDO{" +
                "fileUrl='" + fileUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", region='" + region + '\'' +
                ", moduleName='" + moduleName + '\'' +
                ", storageType='" + storageType + '\'' +
                ", day=" + day +
                ", status=" + status +
                ", unfreezeTime=" + unfreezeTime +
                '}';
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

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getUnfreezeTime() {
        return unfreezeTime;
    }

    public void setUnfreezeTime(Long unfreezeTime) {
        this.unfreezeTime = unfreezeTime;
    }
}
