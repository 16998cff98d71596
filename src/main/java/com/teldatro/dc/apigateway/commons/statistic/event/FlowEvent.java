package com.teldatro.dc.apigateway.commons.statistic.event;

import com.teldatro.dc.apigateway.commons.statistic.enums.FlowSource;
import com.teldatro.dc.apigateway.commons.statistic.enums.FlowType;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 流量统计事件
 */
@Getter
@Setter
@ToString
public class FlowEvent {
    /**
     * 流量类型
     */
    private FlowType flowType;
    /**
     * 企业id
     */
    private String aid;
    /**
     * 时间戳
     */
    private Long timestamp;
    /**
     * 格式化yyyy-MM-dd-HH
     */
    private String timeHour;
    /**
     * api的调用id
     */
    private Long apiInfoId;
    /**
     * 开发者id
     */
    private Long developerId;
    /**
     * 流量来源枚举
     */
    private FlowSource flowSource;
}
