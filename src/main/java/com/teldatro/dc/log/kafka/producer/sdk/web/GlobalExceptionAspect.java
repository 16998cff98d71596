package com.teldatro.dc.log.kafka.producer.sdk.web;

import com.teldatro.dc.log.kafka.producer.sdk.common.Constant;
import com.teldatro.dc.log.kafka.producer.sdk.context.LogContext;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Before a global exception handler (an @ExceptionHandler method) runs, records its exception in
 * the trace: the request counts as failed, and the log lines of the request name the place where
 * the exception was thrown. Exceptions listed in IgnoreException are left alone.
 */
@Aspect
public class GlobalExceptionAspect {

    private static final Logger LOGGER = LoggerFactory.getLogger(Constant.LOG_EXCEPTION_LOGGER_NAME);

    @Autowired
    private IgnoreException ignoreException;

    @Before("@annotation(org.springframework.web.bind.annotation.ExceptionHandler)")
    public void beforeExceptionHandler(JoinPoint joinPoint) {
        // Only the first Throwable argument is recorded. A handler with no Throwable argument
        // records nothing.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof Throwable) {
                record((Throwable) arg);
                return;
            }
        }
    }

    private void record(Throwable throwable) {
        if (ignoreException.isIgnored(throwable)) {
            return;
        }
        LogContext context = LogContext.getCurrentContext();
        context.setRequestThrowable(throwable);
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // A throwable without a stack trace leaves the context's clazz and method as they were.
        if (stackTrace.length > 0) {
            StackTraceElement top = stackTrace[0];
            context.setClazz(top.getClassName());
            // For example, "save(UserService.java:42)". An unknown file and line give
            // "save(null:-1)".
            context.setMethod(top.getMethodName() + "(" + top.getFileName() + ":" + top.getLineNumber() + ")");
        }
        LOGGER.error("[ {} ] {}", context.getUri(), throwable.toString(), throwable);
    }
}
