package com.teldatro.dc.storage.broker.model.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 回调信息
 *
 **/
@Data
@AllArgsConstructor
public class StorageCallBackDTO {

    /**
     * 回调参数
     */
    private String callback;

    /**
     * 设置上传回调 URL
     */
    private String callbackUrl;
}
