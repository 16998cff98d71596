package com.teldatro.dc.apigetway.common.entity.cache;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 可缓存的接口限流信息: the call limit of one app on one api, filled from ApiLimitVO.
 */
@ToString
@Getter
@Setter
public class CacheableApiLimitModel extends Cacheable implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;

    private Long apiId;

    private Integer expireTime;

    private Integer limitCount;

    private Long developerId;

    /**
     * The entry expires aliveTimeMillies after construction.
     */
    public CacheableApiLimitModel(long aliveTimeMillies) {
        // Absolute expiry in epoch ms: built at time T with 60000 it expires at T + 60000. A value
        // of 0 or less expires immediately.
        super(System.currentTimeMillis() + aliveTimeMillies);
    }
}
