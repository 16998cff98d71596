package com.teldatro.dc.storage.broker.model.dto;

import lombok.Data;

/**
 * 上传参数；带图片处理参数时上传后还要处理图片
 */
@Data
public class StorageUploadParamsDTO {
    private ImageHandleParamDTO imageHandleParam;
}
