/*
 * Holds a developer's cached profile (ids, expiry and limit counts, old key and secret, company,
 * contact and billing settings, and a list of AuthAppVO) as a Cacheable whose deadline is set at
 * construction from the current clock.
 */
package com.teldatro.dc.apigetway.common.entity.cache;

import com.teldatro.dc.apigetway.common.constant.Constant;
import com.teldatro.dc.apigetway.common.entity.vo.AuthAppVO;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 可缓存的开发者信息
 */
@ToString
@Getter
@Setter
public class CacheableDeveloperModel extends Cacheable implements Serializable {

    private static final long serialVersionUID = 6672253155998727771L;

    private Long developerId;

    private Integer expireTime;

    private Integer limitCount;

    private String oldKey;

    private String oldSecret;

    /**
     * Starts as true for every new instance until a setter changes it.
     */
    private boolean isCommon = Boolean.TRUE;

    private String developCompanyName;

    private Long enterpriseId;

    private Integer switchStatus;

    private String developerCellphone;

    private boolean enableInvokeBilling;

    private Integer type;

    private List<AuthAppVO> authAppVOS;

    public CacheableDeveloperModel() {
        this(Constant.DEFAULT_TIME_OUT_MILLIES);
    }

    /**
     * Turns a lifetime into an absolute epoch-millisecond deadline for the parent: a lifetime of
     * 60000 at clock T gives T + 60000.
     */
    public CacheableDeveloperModel(long aliveTimeMillies) {
        super(System.currentTimeMillis() + aliveTimeMillies);
    }

}
