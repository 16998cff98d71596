/*
 * Holds per-file counters and sizes (public and private visit counts and flows, size, storage
 * type, bucket and path) as fields tagged with @TableColumn. The nested Builder moves these
 * between the entity and a map keyed by the column-name constants and fills a default for any
 * missing value. Divide is the divide class named by @TableSql. Most numeric fields are
 * primitives, so an unset value reads as 0 rather than null.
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
 * 文件监控数据
 *
 * @package com.teldatro.dc.core.service.sql.entity
 **************************/
@TableSql(name = FileRecordMonitorDO.COLLECTION_NAME, translateMap = FileRecordMonitorDO.Builder.class,
        divide = FileRecordMonitorDO.Divide.class)
public class FileRecordMonitorDO extends ArchiveRecord {

    public static final String COLLECTION_NAME = "file_record_monitor";

    public static final String ES_INDEX_NAME = "dc_skadi_file_record_monitor";
    /**
     * 文件Url
     */
    public static final String FILE_URL = "file_url";
    /**
     * 桶名
     */
    public static final String BUCKET_NAME = "bucket_name";
    /**
     * 路径
     */
    public static final String PATH = "path";

    public static final String BUSINESS_CODE = "business_code";
    /**
     * 归档存储组
     */
    public static final String GROUP_ID = "group_id";
    /**
     * 存储类型
     */
    public static final String STORAGE_TYPE = "storage_type";
    /**
     * 公网访问量
     */
    public static final String VISIT_PUBLIC_COUNT = "visit_public_count";
    /**
     * 文件大小
     */
    public static final String FILE_SIZE = "file_size";
    /**
     * 公网出口流量
     */
    public static final String PUBLIC_FLOW = "public_flow";
    /**
     * 内网访问量
     */
    public static final String VISIT_PRIVATE_COUNT = "visit_private_count";
    /**
     * 内网流量
     */
    public static final String PRIVATE_FLOW = "private_flow";
    /**
     * 源文件删除状态
     */
    public static final String FILE_DEL_STATUS = "file_del_status";
    /**
     * 文件url
     */
    @TableColumn(columnName = FILE_URL, length = 255)
    private String fileUrl;

    @TableColumn(columnName = BUCKET_NAME, length = 255)
    private String bucketName;

    @TableColumn(columnName = PATH, length = 255)
    private String path;

    @TableColumn(columnName = BUSINESS_CODE, length = 20)
    private String businessCode;
    /**
     * 归档存储组
     */
    @TableColumn(columnName = GROUP_ID, length = 16)
    private String groupId;
    /**
     * 存储类型
     */
    @TableColumn(columnName = STORAGE_TYPE, length = 16)
    private String storageType;
    /**
     * 公网访问量
     */
    @TableColumn(columnName = VISIT_PUBLIC_COUNT)
    private long visitPublicCount;
    /**
     * 文件大小
     */
    @TableColumn(columnName = FILE_SIZE)
    private double fileSize;
    /**
     * 公网出口流量
     */
    @TableColumn(columnName = PUBLIC_FLOW)
    private double publicFlow;
    /**
     * 内网访问量
     */
    @TableColumn(columnName = VISIT_PRIVATE_COUNT)
    private long visitPrivateCount;
    /**
     * 内网流量
     */
    @TableColumn(columnName = PRIVATE_FLOW)
    private double privateFlow;
    /**
     * 源文件删除状态
     */
    @TableColumn(columnName = FILE_DEL_STATUS)
    private int fileDelStatus;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * There are two setters for fileDelStatus: the int one is chosen for primitive arguments, such
     * as the Integer.parseInt result in the Builder, and the Integer one for boxed arguments.
     */
    public void setFileDelStatus(int fileDelStatus) {
        this.fileDelStatus = fileDelStatus;
    }

    /**
     * Boxes the primitive field, so this getter cannot return null; an unset record reads 0.
     */
    public Integer getFileDelStatus() {
        return fileDelStatus;
    }

    /**
     * Unboxes into the int field, so the argument must not be null or a NullPointerException is
     * thrown.
     */
    public void setFileDelStatus(Integer fileDelStatus) {
        this.fileDelStatus = fileDelStatus;
    }

    public long getVisitPublicCount() {
        return visitPublicCount;
    }

    public void setVisitPublicCount(long visitPublicCount) {
        this.visitPublicCount = visitPublicCount;
    }

    /**
     * The size is kept as a double; the Builder parses it from text, so a whole-number or a
     * decimal column value both fit.
     */
    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public double getPublicFlow() {
        return publicFlow;
    }

    public void setPublicFlow(double publicFlow) {
        this.publicFlow = publicFlow;
    }

    public long getVisitPrivateCount() {
        return visitPrivateCount;
    }

    public void setVisitPrivateCount(long visitPrivateCount) {
        this.visitPrivateCount = visitPrivateCount;
    }

    public double getPrivateFlow() {
        return privateFlow;
    }

    public void setPrivateFlow(double privateFlow) {
        this.privateFlow = privateFlow;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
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

    /**
     * Converts between entity and map; each numeric value is parsed from its text rather than
     * cast, and each absent key gets a default, so a sparse row still yields a fully populated
     * object.
     */
    public static class Builder implements StorageBuilder<FileRecordMonitorDO> {

        /**
         * An absent or null key becomes 0 for numbers, "" for strings and null for the two
         * timestamps. String columns are still cast, so a non-String value there throws
         * ClassCastException.
         */
        @Override
        public FileRecordMonitorDO mapTranslateEntity(Map<String, Object> data) {
            FileRecordMonitorDO fileRecordMonitor = new FileRecordMonitorDO();
            // Parsing through String.valueOf accepts any value whose text is a number: a Long 2048
            // becomes "2048" and then 2048.0, and a BigDecimal 12.50 becomes 12.5.
            fileRecordMonitor.setFileSize(data.get(FILE_SIZE) == null ? 0.0 : Double.parseDouble(String.valueOf(data.get(FILE_SIZE))));
            fileRecordMonitor.setFileUrl(data.get(FILE_URL) == null ? "" : (String) data.get(FILE_URL));
            fileRecordMonitor.setGroupId(data.get(GROUP_ID) == null ? "" : (String) data.get(GROUP_ID));
            fileRecordMonitor.setStorageType(data.get(STORAGE_TYPE) == null ? "" : (String) data.get(STORAGE_TYPE));
            fileRecordMonitor.setBusinessCode(data.get(BUSINESS_CODE) == null ? "" : (String) data.get(BUSINESS_CODE));
            // The visit counts are parsed as long, so a fractional text such as "3.0" throws
            // NumberFormatException; the flows below are parsed as double and accept both forms.
            fileRecordMonitor.setVisitPublicCount(data.get(VISIT_PUBLIC_COUNT) == null ? 0 : Long.parseLong(String.valueOf(data.get(VISIT_PUBLIC_COUNT))));
            fileRecordMonitor.setVisitPrivateCount(data.get(VISIT_PRIVATE_COUNT) == null ? 0 : Long.parseLong(String.valueOf(data.get(VISIT_PRIVATE_COUNT))));
            fileRecordMonitor.setPublicFlow(data.get(PUBLIC_FLOW) == null ? 0 : Double.parseDouble(String.valueOf(data.get(PUBLIC_FLOW))));
            fileRecordMonitor.setPrivateFlow(data.get(PRIVATE_FLOW) == null ? 0 : Double.parseDouble(String.valueOf(data.get(PRIVATE_FLOW))));
            // A missing id becomes 0 instead of failing.
            fileRecordMonitor.setId(data.get("id") == null ? 0 : Long.parseLong(String.valueOf(data.get("id"))));
            fileRecordMonitor.setCreateTime(data.get("create_time") == null ? null : (Timestamp) data.get("create_time"));
            fileRecordMonitor.setUpdateTime(data.get("update_time") == null ? null : (Timestamp) data.get("update_time"));
            // Integer.parseInt returns an int, so this calls the primitive setFileDelStatus
            // overload.
            fileRecordMonitor.setFileDelStatus(data.get(FILE_DEL_STATUS) == null ? 0 : Integer.parseInt(String.valueOf(data.get(FILE_DEL_STATUS))));
            fileRecordMonitor.setBucketName(data.get(BUCKET_NAME) == null ? "" : (String) data.get(BUCKET_NAME));
            fileRecordMonitor.setPath(data.get(PATH) == null ? "" : (String) data.get(PATH));

            return fileRecordMonitor;

        }

        /**
         * Writes every column field into a new HashMap with the primitives boxed. The map has no
         * "id", "create_time" or "update_time" entry.
         */
        @Override
        public Map<String, Object> entityTranslateMap(FileRecordMonitorDO data) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put(FILE_SIZE, data.getFileSize());
            objectMap.put(FILE_URL, data.getFileUrl());
            objectMap.put(GROUP_ID, data.getGroupId());
            objectMap.put(STORAGE_TYPE, data.getStorageType());
            objectMap.put(BUSINESS_CODE, data.getBusinessCode());
            objectMap.put(VISIT_PUBLIC_COUNT, data.getVisitPublicCount());
            objectMap.put(VISIT_PRIVATE_COUNT, data.getVisitPrivateCount());
            objectMap.put(PUBLIC_FLOW, data.getPublicFlow());
            objectMap.put(PRIVATE_FLOW, data.getPrivateFlow());
            objectMap.put(FILE_DEL_STATUS, data.getFileDelStatus());
            objectMap.put(BUCKET_NAME, data.getBucketName());
            objectMap.put(PATH, data.getPath());
            return objectMap;
        }
    }

    /**
     * divide() reports false while shardNum() is 20, and doSharding still computes a suffixed name
     * whenever it is called.
     */
    public static class Divide implements DivideTable {

        @Override
        public boolean divide() {
            return false;
        }

        @Override
        public String doSharding(long id) {
            // The absolute id modulo 20 picks the suffix: id 45 gives 45 % 20 = 5 and
            // "file_record_monitor_5", and id -45 gives the same table.
            long num = Math.abs(id) % shardNum();
            return COLLECTION_NAME + "_" + num;
        }

        /**
         * Divisor for doSharding; it must stay above zero or the modulo throws
         * ArithmeticException.
         */
        @Override
        public int shardNum() {
            return 20;
        }
    }
}
