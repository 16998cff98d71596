/*
 * Has two shapes. The full constructor passes the credentials up, sets the video fields, marks the
 * token valid, and sets the URL flag, bucket and path through inherited setters. The two-argument
 * constructor carries only the validity flag and the video id.
 */
package com.teldatro.dc.storage.broker.result;

/**
 * 视频点播的上传凭证：临时凭证之外，还有上传地址、视频 id 及申请时间；刷新失效时只带视频 id
 */
public class VideoDemandTokenResult extends StsTokenResult {

    private String endpoint;

    private String videoId;

    private long time;

    private boolean valid;

    public VideoDemandTokenResult(String storageType, String businessCode, String accessKeyId, String accessKeySecret,
                                  String securityToken, String endpoint, String videoId, boolean urlExists,
                                  String bucketName, String path, long time) {
        super(storageType, businessCode, accessKeyId, accessKeySecret, securityToken);
        this.endpoint = endpoint;
        this.videoId = videoId;
        this.time = time;
        this.valid = true;
        setUrlExists(urlExists);
        setBucketName(bucketName);
        setPath(path);
    }

    /**
     * Here endpoint stays null and time 0, so read them only after checking isValid.
     */
    public VideoDemandTokenResult(boolean valid, String videoId) {
        this.valid = valid;
        this.videoId = videoId;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getTime() {
        return time;
    }

    public boolean isValid() {
        return valid;
    }
}
