/*
 * Holds four text settings for one bucket: an access URL, a bucket name, an intranet access value
 * and an https value, each exposed through a plain getter and setter with no checks or defaults.
 */
package com.teldatro.dc.storage.broker.prefix;

public class MasterBucket {

    private String accessUrl;

    private String bucketName;

    private String accessIntranet;

    /**
     * Kept as a String; nothing here parses it or checks it against a fixed set of values.
     */
    private String https;

    public String getHttps() {
        return https;
    }

    public void setHttps(String https) {
        this.https = https;
    }

    public String getAccessIntranet() {
        return accessIntranet;
    }

    public void setAccessIntranet(String accessIntranet) {
        this.accessIntranet = accessIntranet;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
