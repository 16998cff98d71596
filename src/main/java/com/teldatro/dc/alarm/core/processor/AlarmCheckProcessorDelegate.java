/*
 * Routes each BaseRunnableTask to the registered processor whose type equals the task's getType().
 * If no processor matches, it falls back to the processor of type NONE. Spring injection fills the
 * map keyed by type once, and after that process() only reads it.
 */
package com.teldatro.dc.alarm.core.processor;

import com.teldatro.dc.alarm.core.task.BaseRunnableTask;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @ClassName: AlarmCheckProcessorDelegate
 * @Description: 告警处理代理
 **/
public class AlarmCheckProcessorDelegate implements AlarmCheckProcessor<BaseRunnableTask> {
    private Map<String, AlarmCheckProcessor> alarmCheckProcessorMap = new HashMap<>(8);

    @Autowired
    public void addProcessor(Collection<AlarmCheckProcessor> processors) {
        // Processors with a null type, such as this delegate, are left out. Two processors with
        // the same type make toMap throw IllegalStateException.
        alarmCheckProcessorMap.putAll(processors.stream().filter(processor -> processor.getType() != null)
                .collect(Collectors.toMap(AlarmCheckProcessor::getType, processor -> processor)));
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public void process(BaseRunnableTask task) {
        String type = task.getType();
        AlarmCheckProcessor processor = alarmCheckProcessorMap.get(type);
        if (null == processor) {
            // An unknown or null task type falls back to NONE. If no NONE processor was
            // registered, processor stays null and the next line throws NullPointerException.
            processor = alarmCheckProcessorMap.get(NoneCheckProcessor.TYPE);
        }
        processor.process(task);
    }
}
