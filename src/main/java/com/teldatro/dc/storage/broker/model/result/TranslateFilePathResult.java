/*
 * Immutable triple of paths, all final and set once by the constructor. Its argument order is
 * source, target, translate, unlike StorageTranslateUrlResult's target, source, translate.
 */
package com.teldatro.dc.storage.broker.model.result;

/**
 * 一个文件的转换地址：原路径、目标路径与转换后的路径
 */
public class TranslateFilePathResult {

    private final String sourcePath;

    private final String targetPath;

    private final String translatePath;

    public TranslateFilePathResult(String sourcePath, String targetPath, String translatePath) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.translatePath = translatePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTranslatePath() {
        return translatePath;
    }
}
