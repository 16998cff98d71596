/*
 * Tells whether a storage operation succeeded, with the error text and throwable when it did not.
 */
package com.teldatro.dc.dto;

import com.teldatro.dc.entity.OssUploadResult;

import lombok.Data;

/**
 * 存储操作是否完成，未完成时带上原因
 */
@Data
public class ResponseBooleanDTO {

    private boolean success;

    private String message;

    private Throwable throwable;

    /**
     * success comes from result.isOperate(), and the message and throwable are copied from the
     * same result as they are, which may be null.
     */
    public static ResponseBooleanDTO fromOssUploadResult(OssUploadResult result) {
        ResponseBooleanDTO responseBoolean = new ResponseBooleanDTO();
        responseBoolean.setSuccess(result.isOperate());
        responseBoolean.setMessage(result.getErrorResponseAsString());
        responseBoolean.setThrowable(result.getThrowable());
        return responseBoolean;
    }
}
