/*
 * Describes a media transcoding job on top of an upload result: job id, input and output paths, a
 * state code and a progress percent. toTransState turns the state code into a name and a numeric
 * state through TransStateEnum. toCustResult builds a TransferFileResult that carries the job id
 * along with the upload URLs and video id.
 */
package com.teldatro.dc.storage.broker.result;

import com.teldatro.dc.storage.broker.model.enums.TransStateEnum;
import com.teldatro.dc.storage.broker.model.result.CustResult;
import com.teldatro.dc.storage.broker.model.result.TransferFileResult;
import com.teldatro.dc.storage.broker.state.TransState;

public class TransMpsExchangeResult extends UploadExchangeResult {

    private String jobId;

    private String inputPath;

    private String outputPath;

    private String transState;

    private Long percent;

    /**
     * The output path is stored here and also passed to the parent as its path. The parent puts
     * fileUrl into both ossUrl and accessUrl.
     */
    public TransMpsExchangeResult(String fileUrl, String storageType, String bucketName, String jobId, String inputPath, String outputPath, String transState, Long percent) {
        super(fileUrl, storageType, bucketName, outputPath);
        this.jobId = jobId;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.transState = transState;
        this.percent = percent;
    }

    /**
     * The video id is stored as jobId; the inherited videoId is left unset.
     */
    public TransMpsExchangeResult(String storageType, String videoId, String bucketName, String path) {
        super(storageType, path, bucketName);
        this.jobId = videoId;
    }


    /**
     * Uses the no-argument parent, so path, bucket name and URLs stay null; the storage type is
     * set through the setter.
     */
    public TransMpsExchangeResult(String storageType, String jobId, String transState, Long percent) {
        this.setStorageType(storageType);
        this.jobId = jobId;
        this.transState = transState;
        this.percent = percent;
    }

    /**
     * The parent's two-string constructor takes accessUrl first, so videoUrl becomes accessUrl and
     * coverUrl becomes ossUrl. The percent stays null.
     */
    public TransMpsExchangeResult(String videoUrl, String coverUrl, String storageType, String jobId, String transState, String bucketName, String path) {
        super(videoUrl, coverUrl);
        this.setStorageType(storageType);
        this.setBucketName(bucketName);
        this.setPath(path);
        this.jobId = jobId;
        this.transState = transState;
    }

    @Override
    public TransState toTransState() {
        TransState trans = super.toTransState();
        // Looks up the stored code in TransStateEnum, which supplies both the name and the numeric
        // state put on the transfer state.
        TransStateEnum state = TransStateEnum.getStateByCode(transState);
        trans.setTransState(state.getName());
        trans.setState(state.getState());
        trans.setJobId(jobId);
        trans.setPercent(percent);
        return trans;
    }

    @Override
    public CustResult toCustResult() {
        // Builds a TransferFileResult instead of calling the parent, so each shared field is
        // copied by hand. This method does not pick up later changes to the parent's version.
        TransferFileResult result = new TransferFileResult();
        result.setStorageType(this.getStorageType());
        result.setPath(this.getPath());
        result.setModuleName(this.getBucketName());
        result.setOssUrl(this.getOssUrl());
        result.setAccessUrl(this.getAccessUrl());
        result.setAccessIntranetUrl(this.getAccessIntranetUrl());
        result.setVideoId(this.getVideoId());
        result.setJobId(this.jobId);
        return result;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getTransState() {
        return transState;
    }

    public void setTransState(String transState) {
        this.transState = transState;
    }

    public Long getPercent() {
        return percent;
    }

    public void setPercent(Long percent) {
        this.percent = percent;
    }
}
