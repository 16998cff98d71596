package com.teldatro.dc.storage.broker.model.dto;

import lombok.Data;

import java.io.InputStream;

/**
 * 上传参数；带图片处理参数时上传后还要处理图片
 */
@Data
public class StorageUploadParamsDTO {
    /**
     * Null means no image handling; non-null makes UploadProgressDTO count a second phase of 100.
     */
    private ImageHandleParamDTO imageHandleParam;

    /**
     * The file's key in its upload batch, given by the producer.
     */
    private String key;

    private String uploadId;

    /**
     * Storage type code (StorageTypeEnum value).
     */
    private int storageType;

    private String businessCode;

    /**
     * The bucket the file goes to.
     */
    private String moduleName;

    private String fileName;

    /**
     * Where the file is stored in its bucket.
     */
    private String fileStoragePath;

    private long fileSize;

    /**
     * This DTO only holds the stream; reading and closing it are left to whoever uploads.
     */
    private InputStream inputStream;

    /**
     * A device platform's upload: its callback is sent once the file is stored.
     */
    private boolean devicePlatform;

    private StorageCallBackDTO callback;
}
