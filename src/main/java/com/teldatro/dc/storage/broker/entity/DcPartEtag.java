/*
 * Records one uploaded part by number, ETag, size and optional CRC. The four-argument constructor
 * fills all of them; the two-argument one fills only the ETag and the number.
 */
package com.teldatro.dc.storage.broker.entity;

import java.io.Serializable;

/**
 * 已上传分片的标识，合并分片时按它重建各云的 PartETag。它随分片缓存写入 redis，所以保留无参构造和 setter。
 */
public class DcPartEtag implements Serializable {

    private static final long serialVersionUID = 1L;

    private int partNumber;

    private String eTag;

    private long partSize;

    /**
     * Boxed so that a part without a CRC holds null, unlike partSize, which defaults to 0.
     */
    private Long partCRC;

    public DcPartEtag() {
    }

    public DcPartEtag(int partNumber, String eTag, long partSize, Long partCRC) {
        this.partNumber = partNumber;
        this.eTag = eTag;
        this.partSize = partSize;
        this.partCRC = partCRC;
    }

    /**
     * Unboxes partNumber, so a null argument throws NullPointerException; partSize stays 0 and
     * partCRC stays null.
     */
    public DcPartEtag(String eTag, Integer partNumber) {
        this.eTag = eTag;
        this.partNumber = partNumber;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public long getPartSize() {
        return partSize;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public Long getPartCRC() {
        return partCRC;
    }

    public void setPartCRC(Long partCRC) {
        this.partCRC = partCRC;
    }
}
