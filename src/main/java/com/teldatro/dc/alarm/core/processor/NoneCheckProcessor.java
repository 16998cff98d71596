/*
 * Fallback processor for tasks whose type has no matching processor. It does no work and only logs
 * the whole task as JSON at error level.
 */
package com.teldatro.dc.alarm.core.processor;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.alarm.core.task.BaseRunnableTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoneCheckProcessor implements AlarmCheckProcessor<BaseRunnableTask> {
    private static final Logger log = LoggerFactory.getLogger(NoneCheckProcessor.class);
    /**
     * Key under which the delegate looks up this fallback.
     */
    public static final String TYPE = "NONE";

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void process(BaseRunnableTask task) {
        log.error("[NoneAlarmCheckProcessor] Unexpected task type , please check the task : {}", JSON.toJSONString(task));
    }
}
