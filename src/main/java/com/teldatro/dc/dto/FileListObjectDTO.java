/*
 * Carries one page of a storage listing: the subdirectory names, the basic info of each file, and
 * a marker for requesting the next page. Instances are built with fromOssUploadResult, which reads
 * all three from an upload result, or filled through the setters.
 */
package com.teldatro.dc.dto;

import com.teldatro.dc.entity.FileBasicInfo;
import com.teldatro.dc.entity.OssUploadResult;

import java.util.List;

public class FileListObjectDTO {
    private String nextPageSign;
    private List<String> dirList;
    private List<FileBasicInfo> fileBasicInfoList;

    /**
     * Passes the result's lists on as returned by its getters. A null argument throws
     * NullPointerException on the first getter call.
     */
    public static FileListObjectDTO fromOssUploadResult(OssUploadResult ossUploadResult) {
        FileListObjectDTO fileListObject = new FileListObjectDTO();
        fileListObject.setDirList(ossUploadResult.getDirList());
        fileListObject.setFileBasicInfoList(ossUploadResult.getFileBasicInfoList());
        // The source getter is getNextPageNext, while the stored field is nextPageSign.
        fileListObject.setNextPageSign(ossUploadResult.getNextPageNext());
        return fileListObject;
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
