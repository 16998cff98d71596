/*
 * Row model read by column position: column 0 of each row fills fileUrl.
 */
package com.teldatro.dc.common.excel;

import com.alibaba.excel.annotation.ExcelProperty;

/**
 * 更新文件元信息的excel清单：第一列为文件地址
 */
public class StorageUpdateExcel {

    @ExcelProperty(index = 0)
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
