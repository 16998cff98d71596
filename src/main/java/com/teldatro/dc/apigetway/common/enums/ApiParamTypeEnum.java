/*
 * Fixed request parameter categories, each holding an Integer type code and a description string;
 * Lombok generates the constructor and getters, and no lookup by code exists.
 */
package com.teldatro.dc.apigetway.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @description API请求参数类型
 * 1请求头参数、2请求行参数、3json格式请求
 */
@AllArgsConstructor
@Getter
public enum  ApiParamTypeEnum {

    HEADER_TYPE(1,"请求头参数"),
    PARAM_TYPE(2,"请求行参数"),
    JSON_TYPE(3,"json格式请求");

    //参数转换类型
    private Integer type;

    //描述
    private String desc;


}
