package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Publication state of one API name and version.
 */
@Getter
@Setter
public class ApiPublishInfoVO implements Serializable {

    private String apiName;

    private String apiVersion;

    /**
     * 0 不可以用 1可以用
     */
    private Integer status;

    /**
     * 当前正在剩余的机器列表
     */
    private List<String> currentRunningVersions;

    /**
     * 环境匹配
     */
    private Integer environment;

    /**
     * 当前接口机器上架的状态
     * true: 正常上架 can
     * false: 正在下架 can't
     */
    private Boolean running;

}
