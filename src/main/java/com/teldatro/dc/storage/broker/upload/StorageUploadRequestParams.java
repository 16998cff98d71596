/*
 * Base request parameters for uploads. On top of the storage type and file passed to the
 * UploadParams constructor, it adds module code, paths, file type, form, download name, time
 * settings, chunk size, file name, module id, overwrite and expiry values and an async flag. Each
 * of the five argument constructors fills one subset and passes storageType, together with the
 * file when there is one, to the parent, while the no-arg constructor leaves everything at its
 * default. No constructor sets time or timeUnit; they come only from their setters.
 */
package com.teldatro.dc.storage.broker.upload;

import java.io.File;
import java.util.List;

/**
 * <p>请求参数类 </p>
 *
 */
public class StorageUploadRequestParams extends UploadParams {

    private String businessCode; // 模块编码
    private String enterprisePath; // 文件地址
    private String filePath; // 文件地址(分区)
    private String fileType; // 文件类型
    /**
     * form is a primitive int, so constructors that skip it leave 0 rather than null.
     */
    private int form;
    private String downloadName; // 下载名称
    private int time; // 时间
    private int timeUnit; // 时间单位
    /**
     * Only the chunk-size constructor sets this; with any other constructor it reads 0 until
     * setChunkSize is called.
     */
    private int chunkSize;
    private String fileName;
    private Integer moduleId;
    private Integer forbidOverwrite;
    private Integer expireTime; // 过期时间
    /**
     * Defaults to false, so isAsync returns false unless setAsync(true) is called.
     */
    private boolean async = false;
    /**
     * The Files.
     */
    private List<File> files;

    /**
     * The Unique name.
     */
    private boolean uniqueName;

    /**
     * Full file-based constructor, and the only one that sets filePath.
     */
    public StorageUploadRequestParams(File file, String fileName,
                                      String storageType, String businessCode,
                                      String enterprisePath, String filePath,
                                      int form, String downloadName,
                                      Integer forbidOverwrite, Integer expireTime) {
        super(storageType, file);
        this.fileName = fileName;
        this.businessCode = businessCode;
        this.enterprisePath = enterprisePath;
        this.filePath = filePath;
        this.form = form;
        this.downloadName = downloadName;
        this.forbidOverwrite = forbidOverwrite;
        this.expireTime = expireTime;
    }

    /**
     * Variant with no file, so only storageType reaches the parent. businessCode comes before
     * storageType here but after it in the file-based constructors. Both are Strings, so a call
     * with the two swapped still compiles.
     */
    public StorageUploadRequestParams(int chunkSize, String fileName,
                                      String businessCode, String storageType,
                                      String enterprisePath, int form,
                                      String downloadName, Integer forbidOverwrite,
                                      Integer expireTime) {
        super(storageType);

        this.chunkSize = chunkSize;
        this.fileName = fileName;
        this.businessCode = businessCode;
        this.enterprisePath = enterprisePath;
        this.form = form;
        this.downloadName = downloadName;
        this.forbidOverwrite = forbidOverwrite;
        this.expireTime = expireTime;
    }

    /**
     * The only constructor that sets fileType. Here storageType directly follows the file.
     */
    public StorageUploadRequestParams(File file, String storageType,
                                      String businessCode, String enterprisePath,
                                      String fileName, String fileType) {
        super(storageType, file);
        this.businessCode = businessCode;
        this.enterprisePath = enterprisePath;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    /**
     * Sets moduleId and fileName only, so businessCode stays null.
     */
    public StorageUploadRequestParams(File file, String storageType,
                                      Integer moduleId, String fileName) {
        super(storageType, file);
        this.moduleId = moduleId;
        this.fileName = fileName;
    }

    /**
     * Minimal file-based form with name and business code. form stays 0 and the Integer options
     * stay null.
     */
    public StorageUploadRequestParams(File file, String fileName,
                                      String storageType, String businessCode) {
        super(storageType, file);
        this.businessCode = businessCode;
        this.fileName = fileName;
    }


    public StorageUploadRequestParams() {

    }

    /**
     * Leaves out moduleId, forbidOverwrite, expireTime, async, files and uniqueName, and appends
     * the parent's toString after the closing brace.
     */
    @Override
    public String toString() {
        return "StorageUploadRequestParams{" +
                ", businessCode='" + businessCode + '\'' +
                ", enterprisePath='" + enterprisePath + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileType='" + fileType + '\'' +
                ", form=" + form +
                ", downloadName='" + downloadName + '\'' +
                ", time=" + time +
                ", timeUnit=" + timeUnit +
                ", chunkSize=" + chunkSize +
                ", fileName='" + fileName + '\'' +
                '}' + ",super: " + super.toString();
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public Integer getForbidOverwrite() {
        return forbidOverwrite;
    }

    public void setForbidOverwrite(Integer forbidOverwrite) {
        this.forbidOverwrite = forbidOverwrite;
    }

    public Integer getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Integer expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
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

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getEnterprisePath() {
        return enterprisePath;
    }

    public void setEnterprisePath(String enterprisePath) {
        this.enterprisePath = enterprisePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

}
