/*
 * Contract for firing and killing a component by id; each call returns a map from Integer keys to
 * Boolean results.
 */
package com.teldatro.dc.etl.api.service;

import java.util.Map;

public interface ComponentService {

    /**
     * fire component
     */
    Map<Integer, Boolean> fireComponent(Integer componentId, Integer userId, Integer enterpriseId);

    /**
     * kill component
     */
    Map<Integer, Boolean> killComponent(Integer componentId);
}
