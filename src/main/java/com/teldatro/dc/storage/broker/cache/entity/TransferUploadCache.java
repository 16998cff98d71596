/*
 * Holds the cached state of one transfer or on-demand job, built by one of two constructors. The
 * three-argument one is for a job that is addressed by a file URL. The five-argument one is for a
 * job that uploads into a bucket path, with credentials copied from a ClientConfigResult. Lombok's
 * @Data generates getters, setters, equals, hashCode and toString over every field.
 */
package com.teldatro.dc.storage.broker.cache.entity;

import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 转义任务或视频点播任务的缓存。点播任务带上上传用的临时凭证；它写入 redis，所以保留无参构造和 setter。
 */
@Data
@NoArgsConstructor
public class TransferUploadCache implements Serializable {

    private static final long serialVersionUID = 1L;

    private String jobId;
    private String storageType;
    private String fileUrl;
    private boolean finish;
    private String bucketName;
    private String path;
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private boolean urlExists;
    private long time;

    public TransferUploadCache(String jobId, String storageType, String fileUrl) {
        this.jobId = jobId;
        this.storageType = storageType;
        this.fileUrl = fileUrl;
    }

    public TransferUploadCache(String jobId, String storageType, String bucketName, String path, ClientConfigResult config) {
        this.jobId = jobId;
        this.storageType = storageType;
        this.bucketName = bucketName;
        this.path = path;
        // A null config leaves endpoint, keys and token null, urlExists false and time 0, while
        // job, type, bucket and path are still recorded.
        if (config != null) {
            this.endpoint = config.getEndpoint();
            this.accessKeyId = config.getAccessKeyId();
            this.accessKeySecret = config.getAccessKeySecret();
            this.securityToken = config.getSecurityToken();
            this.urlExists = config.isUrlExists();
            this.time = config.getTime();
        }
    }
}
