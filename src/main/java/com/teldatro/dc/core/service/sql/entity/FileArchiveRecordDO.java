/*
 * Holds one archive record in memory: each private field is tagged with @TableColumn under a
 * column-name constant, and those same constants are the keys the nested Builder uses when it
 * turns a row map into this object and back. The @TableSql annotation names Builder as its
 * translateMap and Divide as its divide class, and @EsIndex names the same Builder together with
 * ES_INDEX_NAME. Divide reports that sharding is on and maps every id to a table name built from
 * COLLECTION_NAME. The getters and setters only copy fields, while id and the two timestamps come
 * from the Record superclass.
 */
package com.teldatro.dc.core.service.sql.entity;

import com.teldatro.dc.core.annotation.EsIndex;
import com.teldatro.dc.core.annotation.StreamPath;
import com.teldatro.dc.core.annotation.TableColumn;
import com.teldatro.dc.core.annotation.TableSql;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**************************
 * <p>
 * 文件归档记录
 *
 * @package com.teldatro.dc.core.service.sql.entity
 **************************/
@TableSql(name = FileArchiveRecordDO.COLLECTION_NAME, translateMap = FileArchiveRecordDO.Builder.class
        , divide = FileArchiveRecordDO.Divide.class)
@EsIndex(name = FileArchiveRecordDO.ES_INDEX_NAME, translateMap = FileArchiveRecordDO.Builder.class)
@StreamPath
public class FileArchiveRecordDO extends ArchiveRecord {

    public static final String COLLECTION_NAME = "file_archive_record";

    public static final String ES_INDEX_NAME = "dc_skadi_file_archive_record";
    /**
     * 业务code
     */
    public static final String BUSINESS_CODE = "business_code";
    /**
     * 文件大小
     */
    public static final String FILE_SIZE = "file_size";
    /**
     * 原文件url
     */
    public static final String FROM_FILE_URL = "from_file_url";
    /**
     * 目标文件url
     */
    public static final String TO_FILE_URL = "to_file_url";
    /**
     * 原文件路径
     */
    public static final String FROM_FILE_PATH = "from_file_path";
    /**
     * 目标文件路径
     */
    public static final String TO_FILE_PATH = "to_file_path";
    /**
     * 区域
     */
    public static final String REGION = "region";
    /**
     * 原模块名称
     */
    public static final String FROM_MODULE_NAME = "from_module_name";
    /**
     * 原存储类型
     */
    public static final String FROM_STORAGE_TYPE = "from_storage_type";
    /**
     * 目标模块名称
     */
    public static final String TO_MODULE_NAME = "to_module_name";
    /**
     * 目标存储类型
     */
    public static final String TO_STORAGE_TYPE = "to_storage_type";
    /**
     * 归档类型
     */
    public static final String ARCHIVE_TYPE = "archive_type";
    /**
     * 迁移状态
     */
    public static final String STATUS = "status";
    /**
     * 源文件删除状态
     */
    public static final String FILE_DEL_STATUS = "file_del_status";

    /**
     * 业务code
     */
    @TableColumn(columnName = BUSINESS_CODE, length = 20)
    private String businessCode;
    /**
     * 文件大小
     */
    @TableColumn(columnName = FILE_SIZE)
    private Long fileSize;
    /**
     * 原文件url
     */
    @TableColumn(columnName = FROM_FILE_URL, length = 255)
    private String fromFileUrl;
    /**
     * 目标文件url
     */
    @TableColumn(columnName = TO_FILE_URL, length = 255)
    private String toFileUrl;
    /**
     * 原文件路径
     */
    @TableColumn(columnName = FROM_FILE_PATH, length = 128)
    private String fromFilePath;
    /**
     * 目标文件路径
     */
    @TableColumn(columnName = TO_FILE_PATH, length = 128)
    private String toFilePath;
    /**
     * 区域
     */
    @TableColumn(columnName = REGION, length = 16)
    private String region;
    /**
     * 原模块名称
     */
    @TableColumn(columnName = FROM_MODULE_NAME, length = 16)
    private String fromModuleName;
    /**
     * 原存储类型
     */
    @TableColumn(columnName = FROM_STORAGE_TYPE, length = 16)
    private String fromStorageType;
    /**
     * 目标模块名称
     */
    @TableColumn(columnName = TO_MODULE_NAME, length = 16)
    private String toModuleName;
    /**
     * 目标存储类型
     */
    @TableColumn(columnName = TO_STORAGE_TYPE, length = 16)
    private String toStorageType;
    /**
     * 归档类型
     */
    @TableColumn(columnName = ARCHIVE_TYPE)
    private Integer archiveType;
    /**
     * 迁移状态
     */
    @TableColumn(columnName = STATUS)
    private Integer status;
    /**
     * 源文件删除状态
     */
    @TableColumn(columnName = FILE_DEL_STATUS)
    private Integer fileDelStatus;


    /**
     * Builds a debug string from every field plus the inherited id, createTime and updateTime;
     * String fields and those three are wrapped in single quotes and numeric ones are not, and a
     * null field prints as the text null.
     */
    @Override
    public String toString() {
        return "FileArchiveRecordDO{" +
                "id='" + getId() + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", fileSize=" + fileSize +
                ", fromFileUrl='" + fromFileUrl + '\'' +
                ", toFileUrl='" + toFileUrl + '\'' +
                ", fromFilePath='" + fromFilePath + '\'' +
                ", toFilePath='" + toFilePath + '\'' +
                ", region='" + region + '\'' +
                ", fromModuleName='" + fromModuleName + '\'' +
                ", fromStorageType='" + fromStorageType + '\'' +
                ", toModuleName='" + toModuleName + '\'' +
                ", toStorageType='" + toStorageType + '\'' +
                ", archiveType=" + archiveType +
                ", status=" + status +
                ", fileDelStatus=" + fileDelStatus +
                ", createTime='" + getCreateTime() + '\'' +
                ", updateTime='" + getUpdateTime() + '\'' +
                '}';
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

    public String getFromFileUrl() {
        return fromFileUrl;
    }

    public void setFromFileUrl(String fromFileUrl) {
        this.fromFileUrl = fromFileUrl;
    }

    public String getToFileUrl() {
        return toFileUrl;
    }

    public void setToFileUrl(String toFileUrl) {
        this.toFileUrl = toFileUrl;
    }

    public String getFromFilePath() {
        return fromFilePath;
    }

    public void setFromFilePath(String fromFilePath) {
        this.fromFilePath = fromFilePath;
    }

    public String getToFilePath() {
        return toFilePath;
    }

    public void setToFilePath(String toFilePath) {
        this.toFilePath = toFilePath;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFromModuleName() {
        return fromModuleName;
    }

    public void setFromModuleName(String fromModuleName) {
        this.fromModuleName = fromModuleName;
    }

    public String getFromStorageType() {
        return fromStorageType;
    }

    public void setFromStorageType(String fromStorageType) {
        this.fromStorageType = fromStorageType;
    }

    public String getToModuleName() {
        return toModuleName;
    }

    public void setToModuleName(String toModuleName) {
        this.toModuleName = toModuleName;
    }

    public String getToStorageType() {
        return toStorageType;
    }

    public void setToStorageType(String toStorageType) {
        this.toStorageType = toStorageType;
    }

    public Integer getArchiveType() {
        return archiveType;
    }

    public void setArchiveType(Integer archiveType) {
        this.archiveType = archiveType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getFileDelStatus() {
        return fileDelStatus;
    }

    public void setFileDelStatus(Integer fileDelStatus) {
        this.fileDelStatus = fileDelStatus;
    }

    public static class Builder implements StorageBuilder<FileArchiveRecordDO> {

        /**
         * Reads a row map into a new entity with plain casts, so each value must already have its
         * field's Java type: a file_size stored as an Integer instead of a Long, for example,
         * throws ClassCastException. Any missing key other than id just leaves its field null.
         */
        @Override
        public FileArchiveRecordDO mapTranslateEntity(Map<String, Object> data) {
            FileArchiveRecordDO fileArchiveRecord = new FileArchiveRecordDO();
            fileArchiveRecord.setFileSize((Long) data.get(FILE_SIZE));
            fileArchiveRecord.setFromFileUrl((String) data.get(FROM_FILE_URL));
            fileArchiveRecord.setToFileUrl((String) data.get(TO_FILE_URL));
            fileArchiveRecord.setFromModuleName((String) data.get(FROM_MODULE_NAME));
            fileArchiveRecord.setBusinessCode((String) data.get(BUSINESS_CODE));
            fileArchiveRecord.setFromStorageType((String) data.get(FROM_STORAGE_TYPE));
            fileArchiveRecord.setToModuleName((String) data.get(TO_MODULE_NAME));
            fileArchiveRecord.setToStorageType((String) data.get(TO_STORAGE_TYPE));
            fileArchiveRecord.setFromFilePath((String) data.get(FROM_FILE_PATH));
            fileArchiveRecord.setToFilePath((String) data.get(TO_FILE_PATH));
            fileArchiveRecord.setRegion((String) data.get(REGION));
            // The id is the only value parsed rather than cast, so any numeric type (Integer 7,
            // Long 7, BigInteger 7) becomes 7L through its text. It is also required: with no "id"
            // key String.valueOf gives "null", and Long.parseLong throws NumberFormatException.
            fileArchiveRecord.setId(Long.parseLong(String.valueOf(data.get("id"))));
            fileArchiveRecord.setArchiveType((Integer) data.get(ARCHIVE_TYPE));
            fileArchiveRecord.setStatus((Integer) data.get(STATUS));
            fileArchiveRecord.setFileDelStatus((Integer) data.get(FILE_DEL_STATUS));
            // Both timestamps are read under literal keys and must be java.sql.Timestamp values or
            // null.
            fileArchiveRecord.setCreateTime((Timestamp) data.get("create_time"));
            fileArchiveRecord.setUpdateTime((Timestamp) data.get("update_time"));
            return fileArchiveRecord;

        }

        /**
         * Writes the fields into a fresh HashMap under the same keys mapTranslateEntity reads,
         * with null fields stored as null values. The map has no create_time or update_time entry,
         * so those two values are not carried in this direction.
         */
        @Override
        public Map<String, Object> entityTranslateMap(FileArchiveRecordDO data) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put(FILE_SIZE, data.getFileSize());
            objectMap.put(FROM_FILE_URL, data.getFromFileUrl());
            objectMap.put(TO_FILE_URL, data.getToFileUrl());
            objectMap.put(FROM_MODULE_NAME, data.getFromModuleName());
            objectMap.put(BUSINESS_CODE, data.getBusinessCode());
            objectMap.put(FROM_STORAGE_TYPE, data.getFromStorageType());
            objectMap.put(TO_STORAGE_TYPE, data.getToStorageType());
            objectMap.put(ARCHIVE_TYPE, data.getArchiveType());
            objectMap.put(TO_MODULE_NAME, data.getToModuleName());
            objectMap.put(STATUS, data.getStatus());
            objectMap.put(FROM_FILE_PATH, data.getFromFilePath());
            objectMap.put(TO_FILE_PATH, data.getToFilePath());
            // The id goes in through data.id() from Record, under the literal key "id" that
            // mapTranslateEntity parses back.
            objectMap.put("id", data.id());
            objectMap.put(REGION, data.getRegion());
            objectMap.put(FILE_DEL_STATUS, data.getFileDelStatus());
            return objectMap;
        }
    }

    public static class Divide implements DivideTable {

        @Override
        public boolean divide() {
            return true;
        }

        @Override
        public String doSharding(long id) {
            // With shardNum() returning 1, any id leaves remainder 0; for example id 12345 gives
            // 12345 % 1 = 0 and the table "file_archive_record_0". If shardNum() returned 4, id
            // 12345 would go to "_1" and id -6 to "_2", since the sign is dropped before the
            // modulo.
            long num = Math.abs(id) % shardNum();
            return COLLECTION_NAME + "_" + num;
        }

        /**
         * Total shard count and the divisor in doSharding, so it must stay above zero or the
         * modulo throws ArithmeticException.
         */
        @Override
        public int shardNum() {
            return 1;
        }
    }

}
