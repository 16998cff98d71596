/*
 * Holds the inputs for paging, updating and batch-editing API limit records, with Lombok
 * generating accessors and toString. Page requires developerId, appId, limit and page; Update
 * requires id, expireTime and limitCount; BatchApiLimitRequestGroup requires apiLimitIds,
 * expireTime and limitCount.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import com.teldatro.boot.core.entity.group.BaseGroup;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ApiLimitRequest implements Serializable,BasePage {


    @NotNull(message = "缺少开发者developerId",groups = BaseGroup.Page.class)
    private Long developerId;

    @NotNull(message = "缺少过期时间",groups = {BaseGroup.Update.class,BatchApiLimitRequestGroup.class})
    private Integer expireTime;

    @NotNull(message = "缺少限制次数",groups = {BaseGroup.Update.class,BatchApiLimitRequestGroup.class})
    private Integer limitCount;

    @NotNull(message = "缺少id",groups = BaseGroup.Update.class)
    private Long id;

    /**
     * NotNull on a String rejects only null, so an empty appId still passes the Page check.
     */
    @NotNull(message = "缺少应用appId",groups = BaseGroup.Page.class)
    private String appId;

    private Long apiId;

    @NotNull(message = "缺少apiLimitIds",groups = BatchApiLimitRequestGroup.class)
    private List<Long> apiLimitIds;

    private Integer status;

    private String query;

    @NotNull(message = "缺少分页参数limit",groups = BaseGroup.Page.class)
    private Integer limit;

    @NotNull(message = "缺少分页参数page",groups = BaseGroup.Page.class)
    private Long page;

    private Long currentCount;

    /**
     * Marker interface used only as a validation group name for batch edits, so it needs no
     * members.
     */
    public interface BatchApiLimitRequestGroup{

    }
}
