/*
 * Holds one API document's metadata and its request and response parameter lists as a serializable
 * value object. Lombok's @Data generates accessors, equals, hashCode and toString for every field,
 * including the package-private lists.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * @Description OPENAPI文档参数实体类
 */
@Data
public class ApiDocumentParamVo implements Serializable {

    /**
     * Record identifier; as a wrapper type it stays null until set.
     */
    private Long id;
    /**
     *  请求模块
     */
    private String groupName;
    /**
     *  版本
     */
    private String version;
    /**
     *  秘钥检验
     */
    private Integer isSign;
    /**
     *  请求方法
     */
    private String method;
    /**
     *  接口名称
     */
    private String apiNameCn;
    /**
     *  请求类型
     */
    private Integer apiType;
    /**
     *  创建时间
     */
    private Date createTime;
    /**
     *  创建人
     */
    private String createUserId;
    /**
     *  请求二级分组
     */
    private String requestMode;
    /**
     *  是否正式
     */
    private Integer isFormal;
    /**
     *  接口类型
     */
    private Integer interfaceType;
    /**
     *  接口方法描述
     */
    private String methodDesc;
    /**
     *  备注
     */
    private String description;
    /**
     * 0:关闭 1:正式 2:测试
     */
    private Integer status;
    /**
     *  文档是否导入的标记
     */
    private Integer documentStatus;
    /**
     *  响应示例
     */
    private String responseEg;

    /**
     * Request parameters and request JSON fields use the same RequestParameterVO type but are kept
     * in separate lists.
     */
    List<RequestParameterVO> requestParams;

    List<RequestParameterVO> requestJsons;

    /**
     * None of the four lists has an initializer, so each is null, not empty, until assigned.
     */
    List<ResponseParameterVO> responseParameters;

    List<ResponseCodeVO> responseCodes;

}
