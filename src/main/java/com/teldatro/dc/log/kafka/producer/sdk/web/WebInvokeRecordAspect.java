/*
 * Around advice on every method of a class annotated @RestController or @Controller. It builds an
 * InvokeTimeModel from the thread's LogContext and the join point, then times the call. Whatever
 * the outcome, it stores the model in the context and queues it as JSON, keyed by the application
 * name, for the log topic. The recorded result depends on how the call ended.
 */
package com.teldatro.dc.log.kafka.producer.sdk.web;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.log.kafka.producer.sdk.common.InvokeResultEnum;
import com.teldatro.dc.log.kafka.producer.sdk.common.LogSource;
import com.teldatro.dc.log.kafka.producer.sdk.context.EnvironmentHolder;
import com.teldatro.dc.log.kafka.producer.sdk.context.LogContext;
import com.teldatro.dc.log.kafka.producer.sdk.enums.TopicEnum;
import com.teldatro.dc.log.kafka.producer.sdk.kafka.InitializeBeforeContainerInitializationQueue;
import com.teldatro.dc.log.kafka.producer.sdk.model.InvokeTimeModel;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Records how long each controller method took and how it ended, and sends it to the log topic
 * as an "Invoke Time" record.
 */
@Aspect
public class WebInvokeRecordAspect {

    @Around("@within(org.springframework.web.bind.annotation.RestController) || @within(org.springframework.stereotype.Controller)")
    public Object record(ProceedingJoinPoint joinPoint) throws Throwable {
        LogContext context = LogContext.getCurrentContext();
        InvokeTimeModel model = new InvokeTimeModel();
        model.setSource(LogSource.INVOKE_TIME.getName());
        model.setAppName(EnvironmentHolder.applicationName());
        model.setUri(context.getUri());
        model.setTraceId(context.getTraceId());
        model.setClassName(joinPoint.getSignature().getDeclaringTypeName());
        model.setMethod(joinPoint.getSignature().getName());
        model.setRequestTime(System.currentTimeMillis());
        // FAILED is the default and stays in place when proceed throws a Throwable that is not an
        // Exception, such as an Error; an Exception gives ERROR, and a normal return gives
        // SUCCESS.
        model.setResult(InvokeResultEnum.FAILED);
        try {
            Object result = joinPoint.proceed();
            model.setResult(InvokeResultEnum.SUCCESS);
            return result;
        } catch (Exception e) {
            model.setResult(InvokeResultEnum.ERROR);
            throw e;
        } finally {
            // The finally block runs on every path, so the record is queued even when the call
            // throws, and the exception still reaches the caller unchanged.
            model.setResponseTime(System.currentTimeMillis());
            context.setInvokeDetail(model);
            InitializeBeforeContainerInitializationQueue.getInstance()
                    .send(TopicEnum.LOG_TOPIC.getTopic(), model.getAppName(), JSON.toJSONString(model));
        }
    }
}
