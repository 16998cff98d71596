/*
 * Carries the description of one stored file as a mutable bean: its previous access URL or file
 * marker, storage type, module ID, path and partition settings. Every field is read and written
 * only through its paired getter and setter, and nothing is checked on the way in.
 */
package com.teldatro.dc.storage.broker.model.bo;

/**
 * 描述: 存储文件
 */
public class OssFileBO {


    /**
     * 文件访问URL或者文件标记
     */
    private String oldAccessUrl;
    /**
     * 存储类型
     */
    private String storageType;
    /**
     * 业务或组件ID
     */
    private Integer moduleId;
    /**
     * 文件路径
     */
    private String path;
    /**
     * 分区参数
     */
    private int partDuration;

    /**
     * Like partDuration, this is a primitive int, so it reads as 0 when it is never set.
     */
    private int partTimeUnitId;

    public String getOldAccessUrl() {
        return oldAccessUrl;
    }

    public void setOldAccessUrl(String oldAccessUrl) {
        this.oldAccessUrl = oldAccessUrl;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    /**
     * Returns null until setModuleId is called, so unboxing the result into an int would throw a
     * NullPointerException.
     */
    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPartDuration() {
        return partDuration;
    }

    public void setPartDuration(int partDuration) {
        this.partDuration = partDuration;
    }

    public int getPartTimeUnitId() {
        return partTimeUnitId;
    }

    public void setPartTimeUnitId(int partTimeUnitId) {
        this.partTimeUnitId = partTimeUnitId;
    }
}
