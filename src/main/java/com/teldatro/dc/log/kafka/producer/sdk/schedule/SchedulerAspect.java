/*
 * Wraps every @Scheduled method: it fills the thread's LogContext with a new snowflake trace id,
 * span 0 and the method's short signature as the uri, then clears the context after the run.
 */
package com.teldatro.dc.log.kafka.producer.sdk.schedule;

import com.teldatro.dc.log.kafka.producer.sdk.context.LogContext;
import com.teldatro.dc.log.kafka.producer.sdk.util.SnowFlakeIdCenter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Gives each run of a @Scheduled method its own trace, so its log lines go together.
 */
@Aspect
public class SchedulerAspect {

    private final SnowFlakeIdCenter snowFlakeIdCenter;

    public SchedulerAspect(SnowFlakeIdCenter snowFlakeIdCenter) {
        this.snowFlakeIdCenter = snowFlakeIdCenter;
    }

    @Around("@annotation(org.springframework.scheduling.annotation.Scheduled)")
    public Object trace(ProceedingJoinPoint joinPoint) throws Throwable {
        LogContext context = LogContext.getCurrentContext();
        context.setTraceId(snowFlakeIdCenter.nextId());
        context.setCurrentSpanId(0);
        context.setUri(joinPoint.getSignature().toShortString());
        try {
            return joinPoint.proceed();
        } finally {
            // Clearing the context in finally, even when the method throws, keeps the next run on
            // a reused scheduler thread from picking up this trace.
            context.remove();
        }
    }
}
