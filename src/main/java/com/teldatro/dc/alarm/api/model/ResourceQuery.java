/*
 * Carries the filters and paging input for a resource-dimension query. Cloud, state, dimension and
 * page are required by @NotNull constraints when the object is validated, while the instance,
 * address, port and application filters are optional. getOffSize turns the page number and size
 * into a zero-based row offset, first replacing a non-positive page number or a negative size with
 * the defaults.
 */
package com.teldatro.dc.alarm.api.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * 资源维度的查询条件
 **/
public class ResourceQuery implements Serializable {

    @ApiModelProperty("云ID")
    @NotNull(message = "云Id不能为空")
    private Integer cloudId;

    @ApiModelProperty("状态")
    @NotNull(message = "状态不能为空")
    private Integer state;

    @NotNull(message = "查询的资源维度不能为空")
    @ApiModelProperty("维度")
    private Integer dimonsion;

    @ApiModelProperty("分页")
    @NotNull(message = "分页不能为空")
    private Integer pageNumber = 1;

    @NotNull(message = "分页大小不能为空")
    @ApiModelProperty("分页大小")
    private Integer pageSize = 10;

    /**
     * Has no Swagger description and no constraint, so a null userId passes validation.
     */
    private Integer userId;

    @ApiModelProperty("实例名称")
    private String instanceName;

    @ApiModelProperty("实例ID")
    private String instanceId;

    @ApiModelProperty("公网IP")
    private String publicIpAddress;

    @ApiModelProperty("端口")
    private String port;

    @ApiModelProperty("应用名称")
    private String applyName;

    /**
     * Holds the result of the last getOffSize call; setOffSize writes it, but getOffSize
     * recomputes and overwrites it on every call.
     */
    private int offSize;

    /**
     * Normalises pageNumber and pageSize in place before computing, so calling it changes what the
     * getters return. Example: page 3 and size 10 give (3-1)*10 = 20; page 0 is reset to 1 and
     * gives 0; size -5 is reset to 10, while size 0 is kept and gives 0. Both fields must be
     * non-null before this is called.
     */
    public int getOffSize() {
        if (this.pageNumber <= 0) {
            this.pageNumber = 1;
        }
        if (this.pageSize < 0) {
            this.pageSize = 10;
        }
        offSize = (this.pageNumber - 1) * this.pageSize;
        return offSize;
    }

    public Integer getCloudId() {
        return this.cloudId;
    }

    public Integer getState() {
        return this.state;
    }

    public Integer getDimonsion() {
        return this.dimonsion;
    }

    public Integer getPageNumber() {
        return this.pageNumber;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public String getInstanceName() {
        return this.instanceName;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public String getPublicIpAddress() {
        return this.publicIpAddress;
    }

    public String getPort() {
        return this.port;
    }

    public String getApplyName() {
        return this.applyName;
    }

    public void setCloudId(final Integer cloudId) {
        this.cloudId = cloudId;
    }

    public void setState(final Integer state) {
        this.state = state;
    }

    public void setDimonsion(final Integer dimonsion) {
        this.dimonsion = dimonsion;
    }

    public void setPageNumber(final Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public void setInstanceName(final String instanceName) {
        this.instanceName = instanceName;
    }

    public void setInstanceId(final String instanceId) {
        this.instanceId = instanceId;
    }

    public void setPublicIpAddress(final String publicIpAddress) {
        this.publicIpAddress = publicIpAddress;
    }

    public void setPort(final String port) {
        this.port = port;
    }

    public void setApplyName(final String applyName) {
        this.applyName = applyName;
    }

    public void setOffSize(final int offSize) {
        this.offSize = offSize;
    }

}
