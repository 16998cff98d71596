/*
 * Describes one request parameter of an API document, linked by apiDocId, with its name, type,
 * required flag as an Integer, maximum length, description and example.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class RequestParameterVO implements Serializable {

    /**
     * 文档id
     */
    private Integer apiDocId;
    private String name;
    private String type;
    private Integer required;
    private Integer maxlength;
    private String description;
    private  String eg;

}
