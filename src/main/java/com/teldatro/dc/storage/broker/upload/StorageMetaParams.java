/*
 * Parameters for updating a stored file's metadata by its URL: download name, form, cache status,
 * overwrite flag, expiry time and tags. The constructor fills all of them except fileTags, which
 * stays null until setFileTags is called.
 */
package com.teldatro.dc.storage.broker.upload;

import java.util.Map;

public class StorageMetaParams extends StorageFileUrlParams {
    private String downloadName;
    /**
     * form is a primitive int, so it can never be null, unlike the Integer fields beside it, which
     * callers may leave null.
     */
    private int form;
    private Integer cacheStatus;
    private Integer forbidOverwrite;
    private Integer expireTime; // 过期时间
    private Map<String, String> fileTags;

    /**
     * The URL alone goes to the parent constructor. The remaining arguments are stored here as
     * given, including null for any Integer option.
     */
    public StorageMetaParams(String fileUrl, String downloadName, int form, Integer cacheStatus, Integer forbidOverwrite, Integer expireTime) {
        super(fileUrl);
        this.downloadName = downloadName;
        this.form = form;
        this.cacheStatus = cacheStatus;
        this.forbidOverwrite = forbidOverwrite;
        this.expireTime = expireTime;
    }

    public Map<String, String> getFileTags() {
        return fileTags;
    }

    /**
     * Stores the caller's map by reference, so later changes to that map show through getFileTags.
     */
    public void setFileTags(Map<String, String> fileTags) {
        this.fileTags = fileTags;
    }

    public Integer getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Integer expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getForbidOverwrite() {
        return forbidOverwrite;
    }

    public void setForbidOverwrite(Integer forbidOverwrite) {
        this.forbidOverwrite = forbidOverwrite;
    }

    public Integer getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(Integer cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public String getDownloadName() {
        return downloadName;
    }

    public void setDownloadName(String downloadName) {
        this.downloadName = downloadName;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }
}
