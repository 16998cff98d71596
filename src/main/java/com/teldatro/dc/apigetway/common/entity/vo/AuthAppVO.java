package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;

/**
 * An app a developer is authorised for, listed in DeveloperVO and cached with
 * CacheableDeveloperModel.
 */
public class AuthAppVO implements Serializable {

    /**
     * Stays readable across changes only while this value is kept.
     */
    private static final long serialVersionUID = 1L;
}
