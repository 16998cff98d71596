/*
 * Request data for an expiring link or a converted address of an existing file. The file is
 * located by a link or by storage type, bucket and path, as held by StorageFileUrlParams, and this
 * class adds a duration and its unit. The first two constructors set time and timeUnit. The third
 * sets neither, so both stay 0, and it sets the business code instead. timeUnit has no setter, so
 * it is fixed at construction, while timeName, style and targetBucketName are filled through
 * setters afterwards.
 */
package com.teldatro.dc.storage.broker.upload;

import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;

/**
 * 时效链接与转换地址的请求：文件链接（或 bucket 与路径）、有效时长及其单位
 */
public class StorageFileTimeParams extends StorageFileUrlParams {

    /**
     * Length of validity counted in the unit that timeUnit names; 0 when built with the
     * business-code constructor.
     */
    private int time;

    /**
     * ExpiredTimeUnit 的 id
     */
    private int timeUnit;

    /**
     * The unit as an enum value, set on its own; nothing in this class keeps it in step with the
     * id in timeUnit.
     */
    private ExpiredTimeUnit timeName;

    /**
     * 图片处理样式
     */
    private String style;

    private String targetBucketName;

    public StorageFileTimeParams(String fileUrl, int time, int timeUnit) {
        super(fileUrl);
        this.time = time;
        this.timeUnit = timeUnit;
    }

    /**
     * Takes storageType, path, bucketName but hands them to the parent as bucket, path, storage
     * type, the order that parent constructor expects.
     */
    public StorageFileTimeParams(String storageType, String path, String bucketName, int time, int timeUnit) {
        super(bucketName, path, storageType);
        this.time = time;
        this.timeUnit = timeUnit;
    }

    public StorageFileTimeParams(String storageType, String path, String bucketName, String businessCode) {
        super(bucketName, path, storageType);
        setBusinessCode(businessCode);
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public ExpiredTimeUnit getTimeName() {
        return timeName;
    }

    public void setTimeName(ExpiredTimeUnit timeName) {
        this.timeName = timeName;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTargetBucketName() {
        return targetBucketName;
    }

    public void setTargetBucketName(String targetBucketName) {
        this.targetBucketName = targetBucketName;
    }
}
