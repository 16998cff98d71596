/*
 * Filter and paging parameters for a host listing: instance id, name and status, inner, public and
 * generic IP addresses, a set of IPs and a count, plus page and limit for BasePage. Nothing is
 * initialized, so every filter starts null and isPageable is false until both page and limit are
 * set.
 */
package com.teldatro.dc.log.model.request;

import java.io.Serializable;
import java.util.Set;

public class HostInfoRequest implements BasePage, Serializable {

    private String instanceId;

    private String instanceName;

    private String status;

    /**
     * currentCount is a Long kept alongside page and limit, but no BasePage default method reads
     * it.
     */
    private Long currentCount;

    private String innerIpAddress;

    private String publicIpAddress;

    private String ipAddress;

    private Integer limit;

    private Long page;

    /**
     * Holding the IPs in a Set collapses duplicates, and the setter keeps the caller's reference
     * as given.
     */
    private Set<String> ipSet;

    public void setIpSet(Set<String> ipSet) {
        this.ipSet = ipSet;
    }

    public Set<String> getIpSet() {
        return ipSet;
    }

    /**
     * These four accessors fill BasePage's abstract methods, so removing one makes the class fail
     * to compile.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setPage(Long page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public Long getPage() {
        return page;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setCurrentCount(Long currentCount) {
        this.currentCount = currentCount;
    }

    public Long getCurrentCount() {
        return currentCount;
    }

    public void setInnerIpAddress(String innerIpAddress) {
        this.innerIpAddress = innerIpAddress;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        this.publicIpAddress = publicIpAddress;
    }

    public String getInnerIpAddress() {
        return innerIpAddress;
    }

    public String getPublicIpAddress() {
        return publicIpAddress;
    }
}
