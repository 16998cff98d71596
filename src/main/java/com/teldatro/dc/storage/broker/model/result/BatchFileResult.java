/*
 * Result of a batch upload that inherits the storage type and module name from UploadResult and
 * adds one shared path plus a list of UploadUrl entries, each holding the storage URL, public and
 * intranet access links, and a further external link. CustMultiResult.addMultiUrl reads this list
 * and pairs every entry with the single shared path.
 */
package com.teldatro.dc.storage.broker.model.result;

import java.io.Serializable;
import java.util.List;

public class BatchFileResult extends UploadResult implements Serializable {

    private List<UploadUrl> uploadUrlList;

    private String path;

    /**
     * Serializable holder for one uploaded file's links; all four fields are plain strings and
     * none is filled in automatically.
     */
    public static class UploadUrl implements Serializable {
        /**
         * @Description 文件在oss的路径
         */
        private String ossUrl;

        /**
         * @Description 公网链接
         */
        private String accessUrl;

        /**
         * @Description 私网链接
         */
        private String accessIntranetUrl;

        /**
         * @Description 根据oss链接获取的外网链接
         */
        private String url;


        /**
         * Leaves every link null; the fields must then be filled through the setters.
         */
        public UploadUrl() {
        }

        /**
         * Argument order is storage URL, public link, intranet link, then external link; swapping
         * adjacent strings still compiles.
         */
        public UploadUrl(String ossUrl, String accessUrl, String accessIntranetUrl, String url) {
            this.ossUrl = ossUrl;
            this.accessUrl = accessUrl;
            this.accessIntranetUrl = accessIntranetUrl;
            this.url = url;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Null until set; CustMultiResult.addMultiUrl iterates it without a null check, so a batch
     * result passed there must carry a list.
     */
    public List<UploadUrl> getUploadUrlList() {
        return uploadUrlList;
    }

    public void setUploadUrlList(List<UploadUrl> uploadUrlList) {
        this.uploadUrlList = uploadUrlList;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
