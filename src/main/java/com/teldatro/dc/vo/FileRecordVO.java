/*
 * Serializable bundle of file URLs tagged with a business code and group id, exposed through plain
 * getters and setters.
 */
package com.teldatro.dc.vo;

import java.io.Serializable;
import java.util.List;

public class FileRecordVO implements Serializable  {
    private static final long serialVersionUID = 8290476845001720496L;

    private List<String> fileUrlList;

    private String businessCode;

    private String groupId;

    public List<String> getFileUrlList() {
        return fileUrlList;
    }

    /**
     * Keeps the given list reference itself, so later changes the caller makes to that list are
     * visible here.
     */
    public void setFileUrlList(List<String> fileUrlList) {
        this.fileUrlList = fileUrlList;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
