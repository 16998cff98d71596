/*
 * Defines the states of a data collection task, each with a fixed integer id that getId returns
 * and valueOf(int) maps back to a constant.
 */
package com.teldatro.dc.repository.util;

public enum TaskStatus {
    
    /** 数据采集任务状态---未开始 */
    NOT_STARTED(0),
    /** 数据采集任务状态---待调度  */
    WAIT_SCHEDULE(1),
    /** 数据采集任务状态---执行中 */
    DOING(2),
    /** 数据采集任务状态---完成 */
    FINISH(3),
    /** 数据采集任务状态---超时 */
    TIMEOUT(4),
    /** 数据采集任务状态---错误 */
    ERROR(5)
    ;

    int id;

    TaskStatus(int id) {
        this.id = id;
    }

    /**
     * Overloads the built-in valueOf(String); any id outside 1 to 5, such as 0 or -1, returns
     * NOT_STARTED instead of throwing.
     */
    public static TaskStatus valueOf(int  statusId) {
        switch (statusId) {
            case 1:
                return WAIT_SCHEDULE;
            case 2:
                return DOING;
            case 3:
                return FINISH;
            case 4:
                return TIMEOUT;
            case 5:
                return ERROR;
            default:
                return NOT_STARTED;
        }
    }

    public int getId() {
        return id;
    }

}
