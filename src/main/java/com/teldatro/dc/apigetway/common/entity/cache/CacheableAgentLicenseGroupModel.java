/*
 * Caches agent authorization groups and answers which license a device belongs to.
 * buildAgentAuthGroupingVos stores the group list and indexes each group's device ids by license.
 * obtainLicense scans the stored list rather than the map, so the list must be set before it is
 * called.
 */
package com.teldatro.dc.apigetway.common.entity.cache;

import com.teldatro.dc.apigetway.common.constant.Constant;
import com.teldatro.dc.apigetway.common.entity.vo.AgentAuthGroupingVo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CacheableAgentLicenseGroupModel extends Cacheable implements Serializable{
    private static final long serialVersionUID = 6589065510700521663L;
    private List<AgentAuthGroupingVo> agentAuthGroupingVos;
    private Map<String,HashSet<Long>> licenseDeviceIdsMap=new HashMap<>();
    /**
     * Adds to the existing map without clearing it, so a repeated license replaces its earlier
     * device set.
     */
    public void buildAgentAuthGroupingVos(List<AgentAuthGroupingVo> agentAuthGroupingVos) {
        this.agentAuthGroupingVos = agentAuthGroupingVos;
        for (AgentAuthGroupingVo agentAuthGroupingVo : agentAuthGroupingVos) {
            licenseDeviceIdsMap.put(agentAuthGroupingVo.getLicense(),agentAuthGroupingVo.getDeviceIds());
        }
    }
    public CacheableAgentLicenseGroupModel(Long cacheExpireTimeMillies) {
        super(cacheExpireTimeMillies);
    }

    /**
     * Expires 30 minutes (1,800,000 ms) from now.
     */
    public CacheableAgentLicenseGroupModel() {
        this(System.currentTimeMillis() + Constant.DEFAULT_TIME_OUT_MILLIES);
    }
    /**
     * Returns the first matching group's license, or null when no group contains the device.
     */
    public String obtainLicense(Long deviceId) {
        for (AgentAuthGroupingVo agentAuthGroupingVo : agentAuthGroupingVos) {
            if (agentAuthGroupingVo.containsDeviceId(deviceId)) {
                return agentAuthGroupingVo.getLicense();
            }
        }
        return null;
    }
}
