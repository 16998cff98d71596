/*
 * Describes one CDN access to be checked: the file url and its path, the source address, the
 * access time, and a time bucket.
 */
package com.teldatro.dc.dto;

import com.teldatro.dc.common.utils.UrlUtils;

import lombok.Data;

/**
 * 一次CDN访问的校验请求：文件地址、来源地址、访问时间，以及落入的时间桶
 */
@Data
public class CdnInspectRequestDTO {

    private String fileUrl;

    /**
     * The path part of the file url, e.g. "/a/b.jpg" for "cdn.host/a/b.jpg?x=1".
     */
    private String path;

    private String sourceAddress;

    /**
     * timeBucket is not set by the constructor and stays 0 until a setter assigns it.
     */
    private long timestamp;

    private long timeBucket;

    public CdnInspectRequestDTO(String fileUrl, String sourceAddress, long timestamp) {
        this.fileUrl = fileUrl;
        // The path is derived once here, so a later setFileUrl does not update it.
        this.path = UrlUtils.urlPath(fileUrl);
        this.sourceAddress = sourceAddress;
        this.timestamp = timestamp;
    }
}
