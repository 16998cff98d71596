/*
 * Serializable view of one host for responses: instance identity, status and addresses, plus an
 * isExist flag, a flume location and a cloud name. Each field is set on its own through its
 * setter, with no constructor logic or validation.
 */
package com.teldatro.dc.log.model.vo;

import java.io.Serializable;

public class HostInfoVO implements Serializable {

    private Integer id;

    private String instanceId;

    private String instanceName;

    private String status;

    private String innerIpAddress;

    private String publicIpAddress;

    /**
     * getIsExist/setIsExist expose this under the JavaBeans property name isExist, as in
     * HawkeyeApply, while LogConfigVO's accessors name the same kind of flag exist.
     */
    private Boolean isExist;

    private String flumeLocation;

    /**
     * cloudName has no counterpart among the HostInfoRequest filters.
     */
    private String cloudName;

    public void setCloudName(String cloudName) {
        this.cloudName = cloudName;
    }

    public String getCloudName() {
        return cloudName;
    }

    public void setFlumeLocation(String flumeLocation) {
        this.flumeLocation = flumeLocation;
    }

    public String getFlumeLocation() {
        return flumeLocation;
    }

    public void setIsExist(Boolean exist) {
        isExist = exist;
    }

    public Boolean getIsExist() {
        return isExist;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getStatus() {
        return status;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        this.publicIpAddress = publicIpAddress;
    }

    public void setInnerIpAddress(String innerIpAddress) {
        this.innerIpAddress = innerIpAddress;
    }

    public String getPublicIpAddress() {
        return publicIpAddress;
    }

    public String getInnerIpAddress() {
        return innerIpAddress;
    }


    /**
     * Prints only id, the instance fields and both IP addresses, so isExist, flumeLocation and
     * cloudName never appear in text built from it.
     */
    @Override
    public String toString() {
        return "HostInfoVO{" +
                "id=" + id +
                ", instanceId='" + instanceId + '\'' +
                ", instanceName='" + instanceName + '\'' +
                ", status='" + status + '\'' +
                ", innerIpAddress='" + innerIpAddress + '\'' +
                ", publicIpAddress='" + publicIpAddress + '\'' +
                '}';
    }
}
