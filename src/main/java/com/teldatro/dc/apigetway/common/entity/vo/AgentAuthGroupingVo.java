/*
 * Holds an agent authorization grouping with its device relations, plus a set of device display
 * ids used for fast membership checks. Call buildDeviceRelations before containsDeviceId,
 * otherwise the set stays empty and every lookup returns false.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AgentAuthGroupingVo implements Serializable {

    private static final long serialVersionUID = 6148524299583259572L;

    private Long id;
    private Long agentEnterpriseId;
    private Long agentShopwebEnterpriseId;
    private Long principalShopwebEnterpriseId;
    private String license;

    private List<OpenAgentGroupingDeviceRelationVo> deviceRelations;

    private HashSet<Long> deviceIds = new HashSet<>();


    public void buildDeviceRelations(List<OpenAgentGroupingDeviceRelationVo> deviceRelations) {

        this.deviceRelations = deviceRelations;

        // Ids accumulate: repeated calls add to the set without clearing earlier ids, and
        // duplicate ids collapse to one entry.
        for (OpenAgentGroupingDeviceRelationVo deviceRelation: deviceRelations) {
            deviceIds.add(deviceRelation.getDeviceDisplayId());
        }

    }

    public boolean containsDeviceId(Long deviceId) {
        return deviceIds.contains(deviceId);
    }

}
