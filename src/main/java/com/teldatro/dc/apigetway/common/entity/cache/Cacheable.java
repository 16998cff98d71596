/*
 * Base for cached entries, storing an absolute expiry time in milliseconds; the subclasses'
 * no-argument constructors compute it as the current time plus a lifetime.
 */
package com.teldatro.dc.apigetway.common.entity.cache;

import java.io.Serializable;

public class Cacheable implements Serializable{
    private Long cacheExpireTimeMillies;

    public Cacheable(Long cacheExpireTimeMillies) {
        this.cacheExpireTimeMillies = cacheExpireTimeMillies;
    }

    public Long getCacheExpireTimeMillies() {
        return cacheExpireTimeMillies;
    }

    public void setCacheExpireTimeMillies(Long cacheExpireTimeMillies) {
        this.cacheExpireTimeMillies = cacheExpireTimeMillies;
    }
}
