/*
 * Carries one flow-package usage record: the counter kind, the developer, the open-platform
 * enterprise id and the matching Redis key. Lombok generates its accessors and toString.
 */
package com.teldatro.dc.apigateway.commons.statistic.event;

import com.teldatro.dc.apigateway.commons.statistic.enums.FlowType;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OpenFlowPackageEvent {
    /**
     * 流量类型枚举
     */
    private FlowType flowType;
    /**
     * 开发者id
     */
    private Long developerId;
    /**
     * 开放平台的企业id
     */
    private Long openEnterpriseId;
    /**
     * Redis中的对应key
     */
    private String cacheKey;
}
