/*
 * Holds a conversion's target, source and translated paths plus the inherited eTag and request id.
 */
package com.teldatro.dc.storage.broker.model.result;

/**
 * @Description 音视频转文字的源文件、目标文件及目标文件链接
 */
public class StorageTranslateUrlResult extends OssUploadResult {

    private String targetPath;

    private String sourcePath;

    private String translatePath;

    /**
     * With this constructor sourcePath stays null for good, since it has no setter; only
     * targetPath and translatePath can be set later.
     */
    public StorageTranslateUrlResult() {
    }

    public StorageTranslateUrlResult(String targetPath, String sourcePath, String translatePath, String eTag, String requestId) {
        // The parent takes eTag before requestId, matching this constructor's last two arguments.
        super(eTag, requestId);
        this.targetPath = targetPath;
        this.sourcePath = sourcePath;
        this.translatePath = translatePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTranslatePath() {
        return translatePath;
    }

    public void setTranslatePath(String translatePath) {
        this.translatePath = translatePath;
    }
}
