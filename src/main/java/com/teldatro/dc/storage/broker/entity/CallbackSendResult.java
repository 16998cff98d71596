/*
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.teldatro.dc.storage.broker.entity;

import lombok.Data;

/**
 * 回调接口的返回值
 */
@Data
public class CallbackSendResult {
    private Integer code;
    private String message;
    private Object data;
}
