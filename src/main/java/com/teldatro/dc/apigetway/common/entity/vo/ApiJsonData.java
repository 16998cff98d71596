/*
 * Wraps one JSON text; Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 转发请求到IN包的json
 */
@Data
public class ApiJsonData implements Serializable {

    private String jsonString;

}
