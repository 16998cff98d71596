/*
 * Carries group record fields, credentials and paging for several operations, with validation
 * split by group: id for Update and Delete; parentId, groupName and description for Insert; page
 * and limit for Page. Lombok getters and setters satisfy both AuthorityCheckRequest and BasePage.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import com.teldatro.boot.core.entity.group.BaseGroup;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class GroupRequest implements Serializable, AuthorityCheckRequest, BasePage {
    /**
     * primary key（主键id）
     */
    @NotNull(message = "缺少参数id", groups = {BaseGroup.Update.class, BaseGroup.Delete.class})
    private Long id;

    /**
     * 父分组Id
     */
    @NotNull(message = "缺少参数parentId", groups = {BaseGroup.Insert.class})
    private Integer parentId;

    /**
     * 分组名称
     */
    @NotNull(message = "缺少参数服务名称groupName", groups = {BaseGroup.Insert.class})
    private String groupName;

    /**
     * 描述信息description
     */
    @NotNull(message = "缺少参数服务简介description", groups = {BaseGroup.Insert.class})
    private String description;

    /**
     * No constraints, so credentials are optional in every validation group.
     */
    private String username;

    private String password;

    /**
     * 页面显示条数
     */
    @NotNull(message = "缺少分页参数limit", groups = {BaseGroup.Page.class})
    private Integer limit;
    /**
     * 当前页
     */
    @NotNull(message = "缺少分页参数page", groups = {BaseGroup.Page.class})
    private Long page;

    /**
     * Unvalidated, and not declared by BasePage.
     */
    private Long currentCount;
}
