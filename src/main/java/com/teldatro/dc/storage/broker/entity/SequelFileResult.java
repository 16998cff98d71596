/*
 * Extends the upload result with an upload identifier and two integer sets. It can turn itself
 * back into a plain CustResult through the base class's static factory, which leaves these three
 * fields behind.
 */
package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.storage.broker.upload.CustResult;

import java.io.Serializable;
import java.util.Set;

public class SequelFileResult extends CustResult implements Serializable {

    private String uploadId;

    private Set<Integer> chunk;

    private Set<Integer> noChunk;


    /**
     * Builds a new base-class object rather than returning this, so only the inherited fields
     * survive. A null fail flag throws NullPointerException when it is unboxed for the factory's
     * boolean parameter.
     */
    public CustResult toCustResult(){
        return CustResult.toCustResult(this.getOssUrl(),
                this.getAccessUrl(),
                this.getAccessIntranetUrl(),
                this.getUrl(),
                this.getStorageType(),
                this.getModuleId(),
                this.getPath(),
                this.getFail(),
                this.getModuleName(),
                this.getJobId(),
                this.getMsg());
    }


    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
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
}
