/*
 * Models one reachable instance of a cloud resource together with the monitoring rule bound to it.
 * transferFrom flattens rule resources into these instances and copies the rule number onto each
 * one. The value-based equals and hashCode cover all nine fields, so two instances with equal
 * fields count as one in hash-based collections.
 */
package com.teldatro.dc.alarm.api.model;

import com.teldatro.dc.alarm.api.entity.AlarmStrategyResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 云资源模块
 **/
public class ServiceInstance implements Serializable {

    /**
     * Id of the owning resource, taken from the resource record rather than from the instance.
     */
    private Integer resourceId;

    private String publicIpAddress;

    private String privateIpAddress;

    /**
     * Stored as an Integer, so an unset port stays null and still takes part in equals and
     * hashCode.
     */
    private Integer port;

    /**
     * transferFrom fills neither login field; both stay null unless they are set directly.
     */
    private String loginPwd;

    private String loginName;

    /**
     * transferFrom fills this with the owning resource's name, so every instance of one resource
     * shares the same alias.
     */
    private String instanceAlias;

    private String instanceId;

    /**
     * 绑定的监控规则Id
     */
    private String ruleNo;

    /**
     * Builds one entry per instance of every resource, in resource order and then instance order.
     * For example, two resources with three and one instances give four entries, and the first
     * three share the first resource's id and name. An empty resource list gives an empty list.
     * The list and each resource's instance list must be non-null. The result is a new mutable
     * list.
     */
    public static List<ServiceInstance> transferFrom(String ruleNo, List<AlarmStrategyResource> resources) {
        List<ServiceInstance> instanceList = new ArrayList<>();
        resources.forEach(resource -> {
            resource.getInstanceList().forEach(instance -> {
                ServiceInstance serviceInstance = new ServiceInstance();
                serviceInstance.setInstanceId(instance.getInstanceId());
                serviceInstance.setRuleNo(ruleNo);
                serviceInstance.setResourceId(resource.getId());
                serviceInstance.setPort(instance.getPort());
                serviceInstance.setPrivateIpAddress(instance.getPrivateIp());
                serviceInstance.setPublicIpAddress(instance.getPublicIp());
                serviceInstance.setInstanceAlias(resource.getResourceName());
                instanceList.add(serviceInstance);
            });
        });
        return instanceList;
    }

    /**
     * Prints all nine fields, loginPwd included, with strings in single quotes and nulls shown as
     * null.
     */
    @Override
    public String toString() {
        return "ServiceInstance{" +
                "resourceId=" + resourceId +
                ", publicIpAddress='" + publicIpAddress + '\'' +
                ", privateIpAddress='" + privateIpAddress + '\'' +
                ", port=" + port +
                ", loginPwd='" + loginPwd + '\'' +
                ", loginName='" + loginName + '\'' +
                ", instanceAlias='" + instanceAlias + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", ruleNo='" + ruleNo + '\'' +
                '}';
    }

    public Integer getResourceId() {
        return this.resourceId;
    }

    public String getPublicIpAddress() {
        return this.publicIpAddress;
    }

    public String getPrivateIpAddress() {
        return this.privateIpAddress;
    }

    public Integer getPort() {
        return this.port;
    }

    public String getLoginPwd() {
        return this.loginPwd;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getInstanceAlias() {
        return this.instanceAlias;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public String getRuleNo() {
        return this.ruleNo;
    }

    public void setResourceId(final Integer resourceId) {
        this.resourceId = resourceId;
    }

    public void setPublicIpAddress(final String publicIpAddress) {
        this.publicIpAddress = publicIpAddress;
    }

    public void setPrivateIpAddress(final String privateIpAddress) {
        this.privateIpAddress = privateIpAddress;
    }

    public void setPort(final Integer port) {
        this.port = port;
    }

    public void setLoginPwd(final String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setLoginName(final String loginName) {
        this.loginName = loginName;
    }

    public void setInstanceAlias(final String instanceAlias) {
        this.instanceAlias = instanceAlias;
    }

    public void setInstanceId(final String instanceId) {
        this.instanceId = instanceId;
    }

    public void setRuleNo(final String ruleNo) {
        this.ruleNo = ruleNo;
    }


    /**
     * Two objects are equal only when all nine fields match. Each field is compared null-safely,
     * so two nulls count as equal, and the Integer fields are compared with equals rather than by
     * identity.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ServiceInstance)) return false;
        final ServiceInstance other = (ServiceInstance) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // can refuse equality and keep the relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$resourceId = this.getResourceId();
        final Object other$resourceId = other.getResourceId();
        if (this$resourceId == null ? other$resourceId != null : !this$resourceId.equals(other$resourceId))
            return false;
        final Object this$port = this.getPort();
        final Object other$port = other.getPort();
        if (this$port == null ? other$port != null : !this$port.equals(other$port)) return false;
        final Object this$publicIpAddress = this.getPublicIpAddress();
        final Object other$publicIpAddress = other.getPublicIpAddress();
        if (this$publicIpAddress == null ? other$publicIpAddress != null : !this$publicIpAddress.equals(other$publicIpAddress))
            return false;
        final Object this$privateIpAddress = this.getPrivateIpAddress();
        final Object other$privateIpAddress = other.getPrivateIpAddress();
        if (this$privateIpAddress == null ? other$privateIpAddress != null : !this$privateIpAddress.equals(other$privateIpAddress))
            return false;
        final Object this$loginPwd = this.getLoginPwd();
        final Object other$loginPwd = other.getLoginPwd();
        if (this$loginPwd == null ? other$loginPwd != null : !this$loginPwd.equals(other$loginPwd)) return false;
        final Object this$loginName = this.getLoginName();
        final Object other$loginName = other.getLoginName();
        if (this$loginName == null ? other$loginName != null : !this$loginName.equals(other$loginName)) return false;
        final Object this$instanceAlias = this.getInstanceAlias();
        final Object other$instanceAlias = other.getInstanceAlias();
        if (this$instanceAlias == null ? other$instanceAlias != null : !this$instanceAlias.equals(other$instanceAlias))
            return false;
        final Object this$instanceId = this.getInstanceId();
        final Object other$instanceId = other.getInstanceId();
        if (this$instanceId == null ? other$instanceId != null : !this$instanceId.equals(other$instanceId))
            return false;
        final Object this$ruleNo = this.getRuleNo();
        final Object other$ruleNo = other.getRuleNo();
        if (this$ruleNo == null ? other$ruleNo != null : !this$ruleNo.equals(other$ruleNo)) return false;
        return true;
    }

    /**
     * This hook is paired with equals; a subclass that adds fields can override it to return true
     * only for its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ServiceInstance;
    }

    /**
     * Mixes the same nine fields as equals, in a fixed order, so equal objects get equal hashes.
     * Each step multiplies by 59 and adds the field's hash, or 43 for a null field. With all
     * fields null, the first step gives 1*59+43 = 102 and the second gives 102*59+43 = 6061. Int
     * overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $resourceId = this.getResourceId();
        result = result * PRIME + ($resourceId == null ? 43 : $resourceId.hashCode());
        final Object $port = this.getPort();
        result = result * PRIME + ($port == null ? 43 : $port.hashCode());
        final Object $publicIpAddress = this.getPublicIpAddress();
        result = result * PRIME + ($publicIpAddress == null ? 43 : $publicIpAddress.hashCode());
        final Object $privateIpAddress = this.getPrivateIpAddress();
        result = result * PRIME + ($privateIpAddress == null ? 43 : $privateIpAddress.hashCode());
        final Object $loginPwd = this.getLoginPwd();
        result = result * PRIME + ($loginPwd == null ? 43 : $loginPwd.hashCode());
        final Object $loginName = this.getLoginName();
        result = result * PRIME + ($loginName == null ? 43 : $loginName.hashCode());
        final Object $instanceAlias = this.getInstanceAlias();
        result = result * PRIME + ($instanceAlias == null ? 43 : $instanceAlias.hashCode());
        final Object $instanceId = this.getInstanceId();
        result = result * PRIME + ($instanceId == null ? 43 : $instanceId.hashCode());
        final Object $ruleNo = this.getRuleNo();
        result = result * PRIME + ($ruleNo == null ? 43 : $ruleNo.hashCode());
        return result;
    }
}
