package com.teldatro.dc.storage.broker.model.dto;

import lombok.Data;

/**
 * @description: oss路径
 **/
@Data
public class StorageUrlDTO {

    /**
     * oss路径
     */
    private String ossUrl;

    /**
     * 访问路径
     */
    private String accessUrl;

    /**
     * 内网路径
     */
    private String internalUrl;

}
