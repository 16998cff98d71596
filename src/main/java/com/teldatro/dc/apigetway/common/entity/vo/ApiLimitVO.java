/*
 * Holds one application's call limit for an API, together with the API's name, version, group and
 * free flow quota, and turns it into a cache model. The no-argument factory passes the default
 * timeout constant to the timed one. The timed one builds the model with that lifetime and then
 * copies this object's matching properties onto it.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import com.teldatro.dc.apigetway.common.constant.Constant;
import com.teldatro.dc.apigetway.common.entity.cache.CacheableApiLimitModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.beans.BeanUtils;

@Getter
@Setter
@ToString
public class ApiLimitVO implements Serializable {

    private Long id;

    // 方案应用id
    private String appId;

    private Long apiId;

    private Integer expireTime;

    // 限制次数
    private Integer limitCount;

    // 开发者id
    private Long developerId;

    private Integer status;

    // api版本号
    private String apiVersion;

    // api描述
    private String apiDesc;

    // api名字
    private String apiName;

    // 所属分组名称
    private String groupName;

    // 所属分组id
    private Long groupId;

    // 更新时间
    private Object updateTime;

    /**
     * 流量免费配额(byte)
     */
    private Long flowDailyFreeRation;


    // 获取API缓存模型
    public CacheableApiLimitModel cacheableApiLimitModel() {
        return cacheableApiLimitModel(Constant.DEFAULT_TIME_OUT_MILLIES);
    }

    // 获取API缓存模型
    public CacheableApiLimitModel cacheableApiLimitModel(Long aliveCacheMillies) {
        CacheableApiLimitModel cacheableApiLimitModel = new CacheableApiLimitModel(aliveCacheMillies);
        // Spring copies only readable properties of this object that have a writable counterpart
        // of the same name and compatible type on the model. Other fields are left untouched.
        BeanUtils.copyProperties(this, cacheableApiLimitModel);
        return cacheableApiLimitModel;
    }

}
