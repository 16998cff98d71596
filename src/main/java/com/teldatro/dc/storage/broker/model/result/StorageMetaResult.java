/*
 * Holds one stored object's metadata as plain fields with getters and setters, plus the request id
 * and eTag it inherits. Every field starts null and is filled only through setters.
 */
package com.teldatro.dc.storage.broker.model.result;

import java.util.Map;

/**
 * @Description 文件元数据
 */
public class StorageMetaResult extends OssUploadResult {

    private String contentType;

    private String cacheControl;

    private String contentDisposition;

    /**
     * The accessors keep the lowercase x after get and set, spelled exactly like the field.
     */
    private String xOssForbidOverwrite;

    /**
     * Tag name to value; stays null, not an empty map, when never set.
     */
    private Map<String, String> fileTags;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public String getxOssForbidOverwrite() {
        return xOssForbidOverwrite;
    }

    public void setxOssForbidOverwrite(String xOssForbidOverwrite) {
        this.xOssForbidOverwrite = xOssForbidOverwrite;
    }

    public Map<String, String> getFileTags() {
        return fileTags;
    }

    public void setFileTags(Map<String, String> fileTags) {
        this.fileTags = fileTags;
    }

    @Override
    public String toString() {
        // Only this class's own fields are printed: requestId, eTag, message and both throwables
        // from the parent are left out, and unset fields print as null.
        return "StorageMetaResult{" +
                "contentType='" + contentType + '\'' +
                ", cacheControl='" + cacheControl + '\'' +
                ", contentDisposition='" + contentDisposition + '\'' +
                ", xOssForbidOverwrite='" + xOssForbidOverwrite + '\'' +
                ", fileTags=" + fileTags +
                '}';
    }
}
