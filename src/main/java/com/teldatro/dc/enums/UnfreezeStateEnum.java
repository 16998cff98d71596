/*
 * Unfreeze lifecycle states, each pairing a fixed integer code from -2 up to 2 with a Chinese
 * label; the two negative codes mark absence of data or of any request.
 */
package com.teldatro.dc.enums;

/**
 * @Description 解冻状态枚举类
 **/
public enum UnfreezeStateEnum {
    /**
     * 解冻状态枚举
     */
    NO_UNFREEZE_DATA(-2,"无解冻数据"),
    NO_UNFREEZE(-1,"无解冻请求过"),
    START_UNFREEZE(0,"开始解冻"),
    UNFREEZE(1,"解冻中"),
    FINISH_UNFREEZE(2,"解冻完成");
    private final int state;
    private final String name;

    UnfreezeStateEnum(int state, String name) {
        this.state = state;
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
