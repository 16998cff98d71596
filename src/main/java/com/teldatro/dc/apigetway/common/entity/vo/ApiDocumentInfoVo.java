/*
 * Gathers an API's documentation view: descriptive metadata such as group, version, method and
 * status, together with lists of request parameters, response parameters and response codes.
 * Lombok generates getters and setters only, with no toString.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApiDocumentInfoVo implements Serializable {

     /**
     * 文档状态
     */
    private Integer documentStatus;

    /**
     * 组名
     */
    private String groupName;

    /**
     * 版本号
     */
    private String version;

    /**
     * 是否签名
     */
    private Integer isSign;

    /**
     * 请求方式
     */
    private String method;

    /**
     * 时间
     */
    private Date createTime;

    /**
     * 创建人
     */
    private String createUserId;

    /**
     * id
     */
    private Integer id;

    /**
     * 请求方式
     */
    private String requestMode;

    /**
     * 是否为正式环境
     */
    private Integer isFormal;

    /***
     *  接口类型
     */
    private Integer interfaceType;

    /**
     * 请求方式描述
     */
    private String methodDesc;

    /**
     * 接口描述
     */
    private String description;

    /**
     * 状态
     */
    private Integer status;

    /**
     *请求结构体参数
     */
    List<RequestParameterVO> requestParameters;

    /**
     *响应参数结构体
     */
    List<ResponseParameterVO> responseParameters;

    /**
     * The three list fields have package-private access, but Lombok still generates public getters
     * and setters for them; none is initialized, so each stays null until set.
     */
    List<ResponseCodeVO> responseCodes;
}
