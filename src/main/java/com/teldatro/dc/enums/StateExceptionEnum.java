/*
 * Kinds of monitoring message: an exception alert (state 1) or a notice (state 2), each with a
 * display name.
 */
package com.teldatro.dc.enums;

/**
 * 监控消息的类型：异常告警或通知
 */
public enum StateExceptionEnum {

    EXCEPTION(1, "异常"),

    NOTICE(2, "通知"),
    ;

    StateExceptionEnum(int state, String name) {
        this.state = state;
        this.name = name;
    }

    private final int state;

    private final String name;

    public int getState() {
        return state;
    }

    /**
     * An unknown state gives null.
     */
    public static String getName(int state) {
        // Linear scan in declaration order, so getName(2) returns NOTICE's name and getName(3)
        // falls through to null.
        for (StateExceptionEnum one : StateExceptionEnum.values()) {
            if (one.state == state) {
                return one.name;
            }
        }
        return null;
    }
}
