/*
 * Empty marker interfaces that name validation groups for quota and event checks.
 */
package com.teldatro.dc.alarm.api.validate;

public class ValidGroup {

    /**
     * 指标新增、修改 校验组
     */
    public interface Quota{

    }

    /**
     * 告警事件处理，校验组
     */
    public interface Event{

    }


}
