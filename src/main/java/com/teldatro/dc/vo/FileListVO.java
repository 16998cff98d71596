/*
 * Serializable result of a storage listing that carries directory names, file entries, a next-page
 * marker and the bucket name. Callers build it in one step through the static factory, which
 * passes each argument to its setter. The setters keep the references they receive, so later
 * changes to the caller's lists show through this object. No equals, hashCode or toString is
 * overridden, so two instances compare by identity.
 */
package com.teldatro.dc.vo;

import com.teldatro.dc.entity.FileBasicInfo;

import java.io.Serializable;
import java.util.List;

public class FileListVO implements Serializable {

    private static final long serialVersionUID = 6191688183394486848L;

    private List<String> dirList;

    private List<FileBasicInfo> fileBasicInfoList;

    private String nextPageSign;

    private String bucketName;

    /**
     * Assigns the four arguments through their setters with no checks, so a null list, marker or
     * bucket name passes through unchanged.
     */
    public static FileListVO fromOssUploadResult(List<String> dirList, List<FileBasicInfo> fileBasicInfoList, String nextPageSign, String bucketName) {
        FileListVO fileListVO = new FileListVO();
        fileListVO.setDirList(dirList);
        fileListVO.setFileBasicInfoList(fileBasicInfoList);
        fileListVO.setNextPageSign(nextPageSign);
        fileListVO.setBucketName(bucketName);
        return fileListVO;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getNextPageSign() {
        return nextPageSign;
    }

    public void setNextPageSign(String nextPageSign) {
        this.nextPageSign = nextPageSign;
    }

    public List<String> getDirList() {
        return dirList;
    }

    public void setDirList(List<String> dirList) {
        this.dirList = dirList;
    }

    public List<FileBasicInfo> getFileBasicInfoList() {
        return fileBasicInfoList;
    }

    public void setFileBasicInfoList(List<FileBasicInfo> fileBasicInfoList) {
        this.fileBasicInfoList = fileBasicInfoList;
    }
}
