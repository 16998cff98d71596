/*
 * Describes one error code entry of an API document, linked by apiDocId, giving its key, name,
 * concrete code and description, with Lombok accessors and toString.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ResponseCodeVO implements Serializable {

    /**
     * 接口文档表id
     */
    private Long apiDocId;
    /**
     * 错误码key
     */
    private String codeKey;
    /**
     * 错误码名称
     */
    private String codeName;
    /**
     * 具体编码
     */
    private String code;
    /**
     * 描述
     */
    private String description;
}
