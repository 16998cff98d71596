/*
 * Mutable description of one outgoing request: address, headers, parameters or JSON body, files,
 * gateway data, interceptor classes and a callback class. Lombok adds getters, equals, hashCode,
 * toString and chaining setters. A new request starts with the common content type, and with
 * isJSON, isMultipart and isGateWay set to false.
 */
package com.teldatro.dc.tea.base;

import com.teldatro.dc.tea.callback.TeaCallBack;
import com.teldatro.dc.tea.em.ContentType;
import com.teldatro.dc.tea.entity.FileInfo;
import com.teldatro.dc.tea.entity.GetWayPubInfo;
import com.teldatro.dc.tea.entity.MethodInfo;
import com.teldatro.dc.tea.interceptor.TeaInterceptor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.util.List;
import java.util.Map;

/**
 * 自定义tea请求封装
 */

@Data
@Accessors(chain = true)
@EqualsAndHashCode
@ToString
public class TeaRequest  {

    /**
     * 请求地址
     */
    private String apiUrl ;

    /**
     * 请求路径（除域名外）
     */
    private String fullAddress;

    /**
     *
     * 类头
     */
    private Header header ;

    /**
     * 类方法
     */
    private MethodInfo method;

    /**
     * 请求类型
     *
     */
    private String contentType =  ContentType.getValue("common");


    /**
     * 参数
     */
    private Map<String, Object> requestMap ;

    /**
     * 请求体
     */
    private String requestJSON ;

    /**
     * 是否是json
     */
    private Boolean isJSON ;

    /**
     * 是否文件
     */
    private Boolean isMultipart ;

    /**
     * 文件信息
     */
    private List<FileInfo> files ;

    /**
     * 是否走网关
     */
    private Boolean isGateWay = false;

    /**
     * 网关参数
     */
    private GetWayPubInfo getWayPubInfo ;


    /**
     * 拦截器集合
     */
    private Class<? extends TeaInterceptor>[] interceptors ;


    /**
     * 回调
     */
    private Class<? extends TeaCallBack> callBack ;

    /**
     * 文件地址
     */
    private String filePath ;

    /**
     * 文件名
     */
    private String fileName ;

    /**
     * Merges rather than replaces. The first call adopts the caller's map itself. Later calls copy
     * their entries into that map, so the first map passed gets modified and a later key
     * overwrites an earlier one. Example: setting {a=1} and then {a=2, b=3} leaves the first map
     * holding {a=2, b=3}.
     */
    public void setRequestMap(Map<String,Object> requestMap){
        Map<String,Object> map = this.getRequestMap() ;
        if(map == null){
            map = requestMap ;
        }else {
            map.putAll(requestMap);
        }
        this.requestMap = map ;
    }


    /**
     * The other flag, isGateWay, and contentType get their defaults from field initializers
     * instead.
     */
    public TeaRequest(){
        this.isJSON = false ;
        this.isMultipart = false ;
    }


}
