/*
 * Video upload result extending OssUploadResult with a video id, a client config result and a
 * validity flag. Only the three-argument constructor passes requestId up to the superclass. The
 * other two call the superclass's no-argument constructor.
 */
package com.teldatro.dc.storage.broker.model.result;

public class UploadVideoResult extends OssUploadResult {
    private String videoId;
    private ClientConfigResult clientConfigResult;
    private boolean valid;

    public UploadVideoResult(String videoId, ClientConfigResult clientConfigResult, String requestId) {
        super(requestId);
        this.videoId = videoId;
        this.clientConfigResult = clientConfigResult;
    }

    /**
     * valid is set only here or by setValid; the three-argument constructor leaves it false.
     */
    public UploadVideoResult(String videoId, boolean valid) {
        this.videoId = videoId;
        this.valid = valid;
    }

    public UploadVideoResult() {
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public ClientConfigResult getClientConfigResult() {
        return clientConfigResult;
    }

    public void setClientConfigResult(ClientConfigResult clientConfigResult) {
        this.clientConfigResult = clientConfigResult;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
