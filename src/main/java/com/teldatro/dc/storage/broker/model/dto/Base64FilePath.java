/*
 * Mutable holder for a file written from base64 content: its name, type, storage path, File and
 * size.
 */
package com.teldatro.dc.storage.broker.model.dto;

import java.io.File;

/**
 * base64 内容落盘后的本地文件及其名称、类型、大小
 */
public class Base64FilePath {

    /**
     * Write-only here: this class gives it a setter but no getter.
     */
    private String uniqueKey;

    private String fileName;

    private String fileType;

    private String fileStoragePath;

    /**
     * Held as given; this class does not create or delete the file.
     */
    private File file;

    /**
     * Stored as set; nothing here compares it with the length of the File.
     */
    private long fileSize;

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileStoragePath() {
        return fileStoragePath;
    }

    public void setFileStoragePath(String fileStoragePath) {
        this.fileStoragePath = fileStoragePath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
