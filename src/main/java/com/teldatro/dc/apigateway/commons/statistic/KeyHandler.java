/*
 * Builds string keys for flow statistics and developer flow packages by joining their parts with
 * "&". A time part, when used, goes after the last "&" for flow event keys, or after "$" for
 * package keys. Flow event keys are the flow type key, aid and apiInfoId, with an optional time
 * bucket. Package keys are a no-time prefix (flow type key and developer id) plus the expire time.
 */
package com.teldatro.dc.apigateway.commons.statistic;

import com.teldatro.dc.apigateway.commons.statistic.enums.FlowType;
import com.teldatro.dc.apigateway.commons.statistic.event.FlowEvent;
import com.teldatro.dc.apigateway.commons.statistic.event.OpenFlowPackageEvent;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public final class KeyHandler {

    public static final String KEY_DELIMITER = "&";

    public static final String KEY_AND_TIME_DELIMITER = "$";

    /**
     * The hourly, daily and monthly formatters set the bucket size: events in the same hour share
     * one hourly key, and so on.
     */
    public static final DateTimeFormatter hourlyFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH");

    public static final DateTimeFormatter dailyFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public static final DateTimeFormatter monthlyFormatter = DateTimeFormatter.ofPattern("yyyy-MM");

    public static final DateTimeFormatter flowPackageExpireFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * @Description 产生流量 key
     */
    public static String encodeFlowEventKey(FlowEvent flowEvent, boolean withTime, DateTimeFormatter dateTimeFormatter) {
        if (withTime) {
            // Epoch millis are read in the system default zone, so bucket boundaries follow the
            // server's time zone.
            LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(flowEvent.getTimestamp()), ZoneId.systemDefault());
            String format = dateTimeFormatter.format(t);
            return String.join(KEY_DELIMITER, flowEvent.getFlowType().getKey(), flowEvent.getAid(), flowEvent.getApiInfoId() + "", format);
        }
        // Without time, one key covers all periods for this flow type, aid and API.
        return String.join(KEY_DELIMITER, flowEvent.getFlowType().getKey(), flowEvent.getAid(), flowEvent.getApiInfoId() + "");
    }

    /**
     * @Description 获取一个人流量包总量的key
     */
    public static String encodeOpenFlowPackageNoTimeKey(OpenFlowPackageEvent openFlowPackageEvent) {
        return String.join(KEY_DELIMITER, openFlowPackageEvent.getFlowType().getKey(), openFlowPackageEvent.getDeveloperId() + "");
    }

    public static String encodeOpenFlowPackageNoTimeKey(FlowType flowType, Long developerId) {
        // Concatenation turns a null developerId into the text "null" instead of throwing.
        return String.join(KEY_DELIMITER, flowType.getKey(), developerId + "");
    }

    /**
     * @Description 获取每个人的流量包的key
     */
    public static String encodeOpenFlowPackageKey(OpenFlowPackageEvent openFlowPackageEvent, LocalDateTime expireTime) {
        // The no-time prefix stays intact before "$", so per-expiry keys share it.
        return String.join(KEY_AND_TIME_DELIMITER, encodeOpenFlowPackageNoTimeKey(openFlowPackageEvent), expireTime.format(flowPackageExpireFormatter));
    }

    public static String encodeOpenFlowPackageKey(FlowType flowType, Long developerId, LocalDateTime expireTime) {
        return String.join(KEY_AND_TIME_DELIMITER, encodeOpenFlowPackageNoTimeKey(flowType, developerId), expireTime.format(flowPackageExpireFormatter));
    }

    /**
     * The given prefix is used as is, so it should already be in the no-time key form.
     */
    public static String encodeOpenFlowPackageKey(String prefixKey, LocalDateTime expireTime) {
        return String.join(KEY_AND_TIME_DELIMITER, prefixKey, expireTime.format(flowPackageExpireFormatter));
    }
}
