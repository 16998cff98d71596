package com.teldatro.dc.storage.broker.model.enums;

/**
 * The kinds of request the upload producer sends; each response is parsed by the key of its
 * request.
 */
public enum ApiKeys {
    /**
     * 小文件批量上传
     */
    MIN_FILE_UPLOAD_PRODUCER
}
