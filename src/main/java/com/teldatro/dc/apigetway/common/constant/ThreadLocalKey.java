/*
 * String keys for thread-local storage naming the filter and pass-on parameter sets for inbound
 * and outbound modes, plus the parameter mapping; each key string is distinct, so entries cannot
 * overwrite one another.
 */
package com.teldatro.dc.apigetway.common.constant;

public abstract class ThreadLocalKey {
    /**
     * 进入filter
     */
    public final static String inMode_filter = "TL_INMODE_FILTER";
    /**
     * 进入passon
     */
    public final static String inMode_passon = "TL_INMODE_PASSON";
    /**
     * 出去filter
     */
    public final static String outMode_filter = "TL_OUTMODE_FILTER";
    /**
     * 出去passon
     */
    public final static String outMode_passon = "TL_OUTMODE_PASSON";

    public final static String MAPPING_PARAMETER = "TL_MAPPING_PARAMETER";
}
