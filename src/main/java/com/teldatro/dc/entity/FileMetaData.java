/*
 * Pairs an archive type with a no-cache flag that marks data as one-time rather than cached; the
 * one-argument constructor always leaves caching on.
 */
package com.teldatro.dc.entity;

import com.teldatro.dc.enums.ArchiveTypeEnum;

/**
 * 文件元数据
 */
public class FileMetaData {

    /**
     * 存档类型
     */
    private ArchiveTypeEnum archiveType;

    /**
     * true：不缓存，即一次性数据
     * false：缓存
     */
    private boolean noCache;

    public FileMetaData(ArchiveTypeEnum archiveType) {
        this.archiveType = archiveType;
        noCache = false;
    }

    public FileMetaData(ArchiveTypeEnum archiveType, boolean noCache) {
        this.archiveType = archiveType;
        this.noCache = noCache;
    }

    public ArchiveTypeEnum getArchiveType() {
        return archiveType;
    }

    public void setArchiveType(ArchiveTypeEnum archiveType) {
        this.archiveType = archiveType;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public void setNoCache(boolean noCache) {
        this.noCache = noCache;
    }
}
