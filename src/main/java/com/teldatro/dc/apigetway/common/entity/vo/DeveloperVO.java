/*
 * Holds a developer account's profile, review and switch status, quota limits and authorised apps
 * as a serializable value object, and turns it into a CacheableDeveloperModel for caching. The
 * conversion first copies same-named properties by reflection, then sets the model's fields
 * explicitly, including those whose names differ from the ones here.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import com.teldatro.dc.apigetway.common.constant.Constant;
import com.teldatro.dc.apigetway.common.entity.cache.CacheableDeveloperModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.beans.BeanUtils;

@Getter
@Setter
@ToString
public class DeveloperVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String developerName;
    private String developerCellphone;
    private String enterpriseCardUrl;
    private Integer status;
    private Date createTime;
    private Date updateTime;
    private Date examineTime;
    private Integer shopwebEnterpriseId;
    private Integer shopwebUserId;
    private String shopwebUserName;
    private Integer switchStatus;
    private Date switchTime;
    private Integer appCreateLimit;
    private Integer globalExpireTime;
    private Integer globalLimitCount;
    private String oldKey;
    private String oldSecret;
    private Long enterpriseId;
    private Integer type;
    private List<AuthAppVO> authAppVOS;
    private boolean enableInvokeBilling;

    /**
     * Delegates with Constant.DEFAULT_TIME_OUT_MILLIES as the model's lifetime; otherwise the same
     * as the one-argument overload.
     */
    public CacheableDeveloperModel cacheableDeveloperModel() {
        return cacheableDeveloperModel(Constant.DEFAULT_TIME_OUT_MILLIES);
    }

    /**
     * aliveTimeMillies goes unchanged to the model's constructor.
     */
    public CacheableDeveloperModel cacheableDeveloperModel(Long aliveTimeMillies) {
        CacheableDeveloperModel cacheableDeveloperModel = new CacheableDeveloperModel(aliveTimeMillies);
        // Spring copies each property readable here that has a writable property of the same name
        // on the model, and skips the rest; the setters below run afterwards, so their values
        // replace anything this copy wrote to the same properties.
        BeanUtils.copyProperties(this, cacheableDeveloperModel);
        // Maps the names that differ between the two classes, e.g. id becomes developerId,
        // globalExpireTime becomes expireTime and developerName becomes developCompanyName.
        cacheableDeveloperModel.setDeveloperId(this.getId());
        cacheableDeveloperModel.setEnterpriseId(this.getEnterpriseId());
        cacheableDeveloperModel.setExpireTime(this.getGlobalExpireTime());
        cacheableDeveloperModel.setLimitCount(this.getGlobalLimitCount());
        cacheableDeveloperModel.setDevelopCompanyName(this.getDeveloperName());
        cacheableDeveloperModel.setAuthAppVOS(this.getAuthAppVOS());
        cacheableDeveloperModel.setType(this.getType());
        cacheableDeveloperModel.setSwitchStatus(this.getSwitchStatus());
        cacheableDeveloperModel.setEnableInvokeBilling(this.isEnableInvokeBilling());
        return cacheableDeveloperModel;
    }
}
