/*
 * Shared delimiters and date patterns for statistic cache keys: '&' separates key fields, '$'
 * precedes a flow-package expiry time, and the formatters give hourly, daily, monthly or expiry
 * suffixes.
 */
package com.teldatro.dc.apigateway.commons.statistic.key;

import java.time.format.DateTimeFormatter;

public final class KeyConstant {

    public static final String KEY_DELIMITER = "&";

    /**
     * Distinct from '&', so the expiry suffix is the text after '$'.
     */
    public static final String KEY_AND_TIME_DELIMITER = "$";

    public static final DateTimeFormatter hourlyFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH");


    public static final DateTimeFormatter dailyFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public static final DateTimeFormatter monthlyFormatter = DateTimeFormatter.ofPattern("yyyy-MM");


    public static final DateTimeFormatter flowPackageExpireFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");



}
