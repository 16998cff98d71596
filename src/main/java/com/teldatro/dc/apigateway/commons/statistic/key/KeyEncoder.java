/*
 * Builds the string keys for flow, flow-package and API-invocation statistics. Fields are joined
 * with '&'. Time-bucketed variants convert the event's epoch-millisecond timestamp in the JVM
 * default zone and append it with the caller's formatter, such as KeyConstant's hourly, daily or
 * monthly patterns. Package keys instead append an expiry after '$', so the text before '$' equals
 * the matching no-time key.
 */
package com.teldatro.dc.apigateway.commons.statistic.key;

import com.teldatro.dc.apigateway.commons.statistic.enums.FlowType;
import com.teldatro.dc.apigateway.commons.statistic.event.ApiInvokeEvent;
import com.teldatro.dc.apigateway.commons.statistic.event.FlowEvent;
import com.teldatro.dc.apigateway.commons.statistic.event.OpenFlowPackageEvent;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class KeyEncoder {


    /**
     * 编码流量统计缓存key
     */
    public static String encodeFlowEventKey(FlowEvent flowEvent, boolean withTime, DateTimeFormatter dateTimeFormatter){

        if(withTime) {
            // Because the default zone is used, one instant can yield different bucket text on
            // hosts set to different zones.
            LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(flowEvent.getTimestamp()), ZoneId.systemDefault());

            String time = dateTimeFormatter.format(localDateTime);


            // The field order type, aid, apiInfoId, time matches what KeyDecoder reads; for
            // example, type key T, aid a1 and id 42 give T&a1&42 when there is no time.
            return String.join(KeyConstant.KEY_DELIMITER, flowEvent.getFlowType().getKey(), flowEvent.getAid(), "" + flowEvent.getApiInfoId(),  time);

        } else {
            return String.join(KeyConstant.KEY_DELIMITER, flowEvent.getFlowType().getKey(), flowEvent.getAid(), "" + flowEvent.getApiInfoId());
        }

    }

    /**
     * 编码套餐不带过期时间的key
     */
    public static String encodeOpenFlowPackageNoTimeKey(OpenFlowPackageEvent openFlowPackageEvent) {
        return String.join(KeyConstant.KEY_DELIMITER, openFlowPackageEvent.getFlowType().getKey(), "" + openFlowPackageEvent.getDeveloperId());
    }

    /**
     * Gives the same text as the event overload for an equal type and developer id, for callers
     * holding no event.
     */
    public static String encodeOpenFlowPackageNoTimeKey(FlowType flowType, Long developerId) {
        return String.join(KeyConstant.KEY_DELIMITER, flowType.getKey(), ""+developerId);
    }


    public static String encodeOpenFlowPackageKey(OpenFlowPackageEvent openFlowPackageEvent, LocalDateTime expireTime) {
        String noTimeKey = encodeOpenFlowPackageNoTimeKey(openFlowPackageEvent);

        return String.join(KeyConstant.KEY_AND_TIME_DELIMITER, noTimeKey, expireTime.format(KeyConstant.flowPackageExpireFormatter));
    }

    public static String encodeOpenFlowPackageKey(FlowType flowType, Long developerId, LocalDateTime expireTime) {
        String noTimeKey = encodeOpenFlowPackageNoTimeKey(flowType, developerId);

        return String.join(KeyConstant.KEY_AND_TIME_DELIMITER, noTimeKey, expireTime.format(KeyConstant.flowPackageExpireFormatter));
    }

    /**
     * The prefix is used unchanged, so passing a no-time package key gives the same result as the
     * other overloads.
     */
    public static String encodeOpenFlowPackageKey(String prefixKey, LocalDateTime expireTime) {
        return String.join(KeyConstant.KEY_AND_TIME_DELIMITER, prefixKey, expireTime.format(KeyConstant.flowPackageExpireFormatter));
    }

    /**
     * 编码接口调用统计key
     */
    public static String encodeApiInvokeKey(ApiInvokeEvent apiInvokeEvent, boolean withTime, DateTimeFormatter dateTimeFormatter) {

        if(withTime) {
            LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(apiInvokeEvent.getTimestamp()), ZoneId.systemDefault());

            String time = dateTimeFormatter.format(localDateTime);

            // A fixed literal prefix replaces the FlowType key, giving
            // api_invoke_statistic&<apiInfoId>&<time>.
            return String.join(KeyConstant.KEY_DELIMITER, "api_invoke_statistic", "" + apiInvokeEvent.getApiInfoId(), time);

        } else {
            return String.join(KeyConstant.KEY_DELIMITER, "api_invoke_statistic", "" + apiInvokeEvent.getApiInfoId());
        }

    }


}
