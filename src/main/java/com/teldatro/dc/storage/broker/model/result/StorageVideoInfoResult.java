/*
 * Adds a video length in seconds to the upload result; it reads 0 when unset.
 */
package com.teldatro.dc.storage.broker.model.result;

/**
 * @Description 视屏相关
 */
public class StorageVideoInfoResult extends OssUploadResult {

    /**
     * 点播 视屏秒数
     */
    private long videoTime;

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
