/*
 * Parses a flow statistic key from KeyEncoder.encodeFlowEventKey back into a FlowStatisticEvent.
 * It reads type, aid and API info id in that order, plus an optional fourth time field.
 */
package com.teldatro.dc.apigateway.commons.statistic.key;

import com.teldatro.dc.apigateway.commons.statistic.enums.FlowType;
import com.teldatro.dc.apigateway.commons.statistic.event.FlowStatisticEvent;

import org.apache.commons.lang3.math.NumberUtils;

public final class KeyDecoder {

    /**
     * 解析流量统计key
     */
    public static FlowStatisticEvent decodeFlowEventKey(String key) {

        // Fewer than three fields makes the indexing below throw, and a non-numeric third field
        // makes createLong throw.
        String [] split = key.split(KeyConstant.KEY_DELIMITER);
        String type = split[0];
        String aid = split[1];
        String apiInfoId = split[2];

        FlowType flowType = FlowType.matchKey(type);

        FlowStatisticEvent flowStatisticEvent = new FlowStatisticEvent();

        flowStatisticEvent.setAid(aid);

        flowStatisticEvent.setFlowType(flowType);

        flowStatisticEvent.setApiInfoId(NumberUtils.createLong(apiInfoId));

        // Keys encoded without time have three fields, so timeHour stays unset; the time text is
        // stored unparsed.
        if(split.length == 4) {
            String timeHour = split[3];

            flowStatisticEvent.setTimeHour(timeHour);
        }

        return flowStatisticEvent;

    }



}
