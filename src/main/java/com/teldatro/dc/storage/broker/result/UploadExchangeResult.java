/*
 * Extends the base result with the file's URLs (OSS, public access, intranet access), a video id
 * and a video duration, and adds them to the sequel file and custom result views. Each constructor
 * fills a different subset of fields. Fields a constructor skips stay null, and videoTime stays 0
 * until setVideoTime is called.
 */
package com.teldatro.dc.storage.broker.result;

import com.teldatro.dc.storage.broker.model.result.CustResult;
import com.teldatro.dc.storage.broker.model.result.SequelFileResult;

public class UploadExchangeResult extends ExchangeResult{


    private String ossUrl;

    private String accessUrl;

    private String accessIntranetUrl;

    private String videoId;

    private long videoTime;


    /**
     * Takes bucketName before path, the reverse of the parent constructor, and swaps them back
     * when passing them up.
     */
    public UploadExchangeResult(String ossUrl, String accessUrl, String accessIntranetUrl, String storageType, String bucketName, String path) {
        super(storageType,path,bucketName);
        this.accessIntranetUrl = accessIntranetUrl;
        this.ossUrl = ossUrl;
        this.accessUrl = accessUrl;

    }

    public UploadExchangeResult(String ossUrl, String accessUrl, String accessIntranetUrl, String storageType, String bucketName, String path, String videoId) {
        super(storageType,path,bucketName);
        this.accessIntranetUrl = accessIntranetUrl;
        this.ossUrl = ossUrl;
        this.accessUrl = accessUrl;
        this.videoId = videoId;
    }


    /**
     * One URL serves as both the OSS URL and the access URL; the intranet URL stays null.
     */
    public UploadExchangeResult(String fileUrl, String storageType, String bucketName, String path) {
        super(storageType, path, bucketName);
        this.ossUrl = fileUrl;
        this.accessUrl = fileUrl;
    }

    public UploadExchangeResult(String storageType, String path, String bucketName) {
        super(storageType,path,bucketName);
    }

    /**
     * The argument order is access URL, then OSS URL; storage type, path and bucket name stay
     * null.
     */
    public UploadExchangeResult(String accessUrl, String ossUrl) {
        this.ossUrl = ossUrl;
        this.accessUrl = accessUrl;
    }

    public UploadExchangeResult() {

    }
    @Override
    public SequelFileResult toSequelFileResult() {
        SequelFileResult result = super.toSequelFileResult();
        result.setOssUrl(ossUrl);
        result.setAccessUrl(accessUrl);
        result.setAccessIntranetUrl(accessIntranetUrl);
        // The video id goes into jobId here. A subclass that wants its own job id must set it
        // after this call, as ChunkExchangeResult does with its upload id.
        result.setJobId(videoId);
        result.setVideoTime(videoTime);
        return result;
    }



    @Override
    public CustResult toCustResult() {
        // Starts from the base view, so storage type, path and module name are already set before
        // the URL and video fields are added.
        CustResult custResult = super.toCustResult();
        custResult.setOssUrl(ossUrl);
        custResult.setAccessUrl(accessUrl);
        custResult.setAccessIntranetUrl(accessIntranetUrl);
        custResult.setVideoId(videoId);
        custResult.setVideoTime(videoTime);
        return custResult;
    }


    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getAccessIntranetUrl() {
        return accessIntranetUrl;
    }

    public void setAccessIntranetUrl(String accessIntranetUrl) {
        this.accessIntranetUrl = accessIntranetUrl;
    }
}
