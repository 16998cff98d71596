package com.teldatro.dc.storage.broker.model.dto;

import lombok.Data;

import java.util.Set;

/**
 * @description: 上传文件后缀校验
 **/
@Data
public class StorageFileSuffixDTO {

    /**
     * 是否检测
     */
    private boolean checkFile;

    /**
     * 文件后缀集合
     */
    private Set<String> fileSuffix;

}
