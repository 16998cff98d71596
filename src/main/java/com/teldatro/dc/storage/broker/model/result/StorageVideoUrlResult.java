/*
 * Video-on-demand answer built empty and filled by setters: the video id, two URLs and a state
 * code.
 */
package com.teldatro.dc.storage.broker.model.result;

/**
 * @Description 视频点播的上传状态和播放地址
 */
public class StorageVideoUrlResult extends OssUploadResult {

    private String videoId;

    private String accessUrl;

    private String ossUrl;

    /**
     * The state code is kept as text, not as an integer code like StateEnum's.
     */
    private String stateCode;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }
}
