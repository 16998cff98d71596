/*
 * Adds three paths (translate, source and target) to the base result. It overrides no conversion,
 * so every view it produces carries only the base storage type, path and bucket name.
 */
package com.teldatro.dc.storage.broker.result;

public class TranslateFileExchangeResult extends ExchangeResult {


    private String translatePath;

    private String sourcePath;

    private String targetPath;

    /**
     * Parameters come in translate, target, source order, which differs from the field order; the
     * last three go to the parent.
     */
    public TranslateFileExchangeResult(String translatePath, String targetPath, String sourcePath, String storageType, String bucketName, String path) {
        super(storageType, path, bucketName);
        this.targetPath = targetPath;
        this.translatePath = translatePath;
        this.sourcePath = sourcePath;
    }



    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTranslatePath() {
        return translatePath;
    }

    public void setTranslatePath(String translatePath) {
        this.translatePath = translatePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }
}
