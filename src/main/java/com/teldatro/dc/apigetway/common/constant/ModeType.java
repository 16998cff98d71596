/*
 * Codes for the in and out parameter modes: 1 ignore, 2 filter, 3 pass-through.
 */
package com.teldatro.dc.apigetway.common.constant;

public abstract class ModeType {
    public final static int ignore = 1;
    public final static int filter = 2;
    public final static int passon = 3;
}
