/*
 * Request body for the batch grant and cancel calls in AgentApi. One source and attach pair sits
 * at the top level and applies to a list of records. Each record holds the five identifiers that
 * the single-record calls send as query parameters. It is a plain mutable bean, so the HTTP
 * encoder maps it through its getters and setters.
 */
package com.teldatro.dc.teldatro.open.platform.api.model;

import java.util.List;

public class DeviceAuthRecords {
    /**
     * Set once per batch, whereas the single-record endpoints take source and attach on each call.
     */
    private String source;
    private String attach;
    /**
     * Null until set. The setter stores the caller's list reference directly, so later changes to
     * that list show up in what gets sent.
     */
    private List<DeviceAuthRecord> deviceAuthRecords;

    public List<DeviceAuthRecord> getDeviceAuthRecords() {
        return deviceAuthRecords;
    }

    public void setDeviceAuthRecords(List<DeviceAuthRecord> deviceAuthRecords) {
        this.deviceAuthRecords = deviceAuthRecords;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * Static nested class, so records can be created without an outer instance.
     */
    public static class DeviceAuthRecord{
        /**
         * Boxed Long, so an id that is never set stays null rather than becoming 0.
         */
        private Long agentShopwebEnterpriseId;
        private Long principalShopwebEnterpriseId;
        private Long principalShopwebDeptId;
        private Long principalShopwebDeviceDisplayId;
        private Long principalShopwebDeviceManageId;

        public Long getAgentShopwebEnterpriseId() {
            return agentShopwebEnterpriseId;
        }

        public void setAgentShopwebEnterpriseId(Long agentShopwebEnterpriseId) {
            this.agentShopwebEnterpriseId = agentShopwebEnterpriseId;
        }

        public Long getPrincipalShopwebEnterpriseId() {
            return principalShopwebEnterpriseId;
        }

        public void setPrincipalShopwebEnterpriseId(Long principalShopwebEnterpriseId) {
            this.principalShopwebEnterpriseId = principalShopwebEnterpriseId;
        }

        public Long getPrincipalShopwebDeptId() {
            return principalShopwebDeptId;
        }

        public void setPrincipalShopwebDeptId(Long principalShopwebDeptId) {
            this.principalShopwebDeptId = principalShopwebDeptId;
        }

        public Long getPrincipalShopwebDeviceDisplayId() {
            return principalShopwebDeviceDisplayId;
        }

        public void setPrincipalShopwebDeviceDisplayId(Long principalShopwebDeviceDisplayId) {
            this.principalShopwebDeviceDisplayId = principalShopwebDeviceDisplayId;
        }

        public Long getPrincipalShopwebDeviceManageId() {
            return principalShopwebDeviceManageId;
        }

        public void setPrincipalShopwebDeviceManageId(Long principalShopwebDeviceManageId) {
            this.principalShopwebDeviceManageId = principalShopwebDeviceManageId;
        }
    }


}
