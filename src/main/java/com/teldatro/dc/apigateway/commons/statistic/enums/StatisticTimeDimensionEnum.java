/*
 * Names the periods a statistic can cover, with a lookup from text that ignores case.
 */
package com.teldatro.dc.apigateway.commons.statistic.enums;

import java.util.Optional;

public enum StatisticTimeDimensionEnum {
    UNKNOWN,
    TOTAL,
    MONTHLY,
    DAILY,
    HOURLY;

    /**
     * A null or unrecognised string gives Optional.empty(); for example "daily" or "DAILY" gives
     * DAILY.
     */
    public static Optional<StatisticTimeDimensionEnum> match(String type) {
        for(StatisticTimeDimensionEnum statisticTimeDimensionEnum : StatisticTimeDimensionEnum.values()) {
            if(statisticTimeDimensionEnum.name().equalsIgnoreCase(type)) {
                return Optional.of(statisticTimeDimensionEnum);
            }
        }
        return Optional.empty();
    }
}
