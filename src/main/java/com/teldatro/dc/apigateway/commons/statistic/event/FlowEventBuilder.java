/*
 * Builds a FlowEvent through the Lombok-generated builder and then copies the collected values
 * into a new FlowEvent.
 */
package com.teldatro.dc.apigateway.commons.statistic.event;

import com.teldatro.dc.apigateway.commons.statistic.enums.FlowSource;
import com.teldatro.dc.apigateway.commons.statistic.enums.FlowType;
import lombok.Builder;
import lombok.Getter;

/**
 * Lombok derives the builder method from the field name, so the flow type is set with
 * fLowType(...) and read with getFLowType().
 */
@Builder
@Getter
public class FlowEventBuilder {
    /**
     * 流量类型
     */
    private FlowType fLowType;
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
     * 流量来源枚举
     */
    private FlowSource flowSource;

    /**
     * Copies six fields into a new FlowEvent; the developerId of FlowEvent stays unset because
     * this builder has no such field.
     */
    public FlowEvent toFlowEvent() {
        FlowEvent flowEvent = new FlowEvent();
        flowEvent.setApiInfoId(this.getApiInfoId());
        flowEvent.setAid(this.getAid());
        flowEvent.setTimeHour(this.getTimeHour());
        flowEvent.setFlowType(this.getFLowType());
        flowEvent.setTimestamp(this.getTimestamp());
        flowEvent.setFlowSource(this.getFlowSource());
        return flowEvent;
    }
}
