/*
 * Carries a developer id with page and limit for a paged query. All three constraints apply only
 * when the BaseGroup.Page group is validated, and the BasePage helpers read the Lombok-generated
 * getters.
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
public class AuthAppRequest implements Serializable, BasePage {

    /**
     * 开发者编号
     */
    @NotNull(message = "缺少开发者developerId", groups = {BaseGroup.Page.class})
    private Long developerId;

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
     * Public field with no constraint in any validation group.
     */
    public Long currentCount;
}
