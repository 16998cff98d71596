/*
 * Carries the outcome of a chunked upload step on top of the general upload result. It holds the
 * upload id, two sets of chunk numbers, a part etag, a message and a completion flag. Its
 * SequelFileResult conversion first lets the parent fill the URLs and job id, then puts the upload
 * id in the job id and adds both chunk sets.
 */
package com.teldatro.dc.storage.broker.result;

import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.model.result.SequelFileResult;

import java.util.Set;

public class ChunkExchangeResult extends UploadExchangeResult {


    /**
     * Both chunk fields are sets, so a chunk number appears at most once in each; nothing here
     * keeps chunk and noChunk disjoint.
     */
    private Set<Integer> chunk;

    private Set<Integer> noChunk;

    private String uploadId;

    private DcPartEtag partEtag;

    private String message;

    /**
     * Starts as true, so a result counts as complete unless a caller calls setComplete(false).
     */
    private boolean isComplete = true;


    @Override
    public SequelFileResult toSequelFileResult() {
        // The parent sets the job id to videoId, and the next line overwrites it with uploadId.
        // The call order therefore decides which id wins, and a null uploadId clears the job id.
        SequelFileResult result = super.toSequelFileResult();
        result.setJobId(uploadId);
        result.setChunk(chunk);
        result.setNoChunk(noChunk);
        return result;
    }


    /**
     * The cacheId is stored as the inherited videoId; the chunk sets and the message stay null.
     */
    public ChunkExchangeResult(String storageType, String path, String bucketName, String uploadId, String cacheId, DcPartEtag partEtag) {
        super(storageType, path, bucketName);
        setVideoId(cacheId);
        this.uploadId = uploadId;
        this.partEtag = partEtag;
    }


    public ChunkExchangeResult(String storageType, String path, String bucketName) {
        super(storageType, path, bucketName);
    }

    public ChunkExchangeResult(String storageType, String path, String bucketName, String uploadId) {
        super(storageType, path, bucketName);
        this.uploadId = uploadId;

    }

    /**
     * Passes bucketName before path because the parent constructor takes them in that order;
     * cacheId becomes the videoId.
     */
    public ChunkExchangeResult(String ossUrl, String accessUrl, String accessIntranetUrl, String storageType, String path, String bucketName, String uploadId, String cacheId) {
        super(ossUrl, accessUrl, accessIntranetUrl, storageType, bucketName, path, cacheId);
        this.uploadId = uploadId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public Set<Integer> getChunk() {
        return chunk;
    }

    public void setChunk(Set<Integer> chunk) {
        this.chunk = chunk;
    }

    public Set<Integer> getNoChunk() {
        return noChunk;
    }

    public void setNoChunk(Set<Integer> noChunk) {
        this.noChunk = noChunk;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public DcPartEtag getPartEtag() {
        return partEtag;
    }

    public void setPartEtag(DcPartEtag partEtag) {
        this.partEtag = partEtag;
    }
}
