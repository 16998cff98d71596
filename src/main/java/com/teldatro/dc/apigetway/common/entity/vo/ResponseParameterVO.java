/*
 * Describes one response parameter of an API document, linked by apiDocId, with its name, type,
 * maximum length, description and example, but no required flag.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ResponseParameterVO implements Serializable {
    /**
     * 文档id
     */
    private Integer apiDocId;
    private String name;
    private String type;
    private Integer maxlength;
    private String description;
    private  String eg;
}
