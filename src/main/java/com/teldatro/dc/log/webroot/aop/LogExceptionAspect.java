/*
 * Copies where an exception was thrown into the shared LogContext just before a Spring
 * exception-handler method runs. The pointcut matches any method annotated with ExceptionHandler.
 * The before-advice scans that method's arguments for the first Exception, takes its top stack
 * frame, and stores the class name and a method(file:line) label.
 */
package com.teldatro.dc.log.webroot.aop;

import com.teldatro.dc.log.core.cache.LogContext;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class LogExceptionAspect {

    @Pointcut("@annotation(org.springframework.web.bind.annotation.ExceptionHandler)")
    public void exceptionPointcut() {
    }

    @Before("exceptionPointcut()")
    public void beforeException(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof Exception) {
                Exception ex = (Exception) arg;
                StackTraceElement[] stackTrace = ex.getStackTrace();
                // An exception with no stack frames ends the scan, so later arguments are not
                // checked.
                if (stackTrace.length == 0) {
                    break;
                }
                StackTraceElement stackTraceElement = stackTrace[0];
                String method = stackTraceElement.getMethodName();
                String line = String.valueOf(stackTraceElement.getLineNumber());
                String clazz = stackTraceElement.getClassName();
                method = method + "(" + stackTraceElement.getFileName() + ":" + line + ")";
                LogContext.setExceptionClass(clazz);
                LogContext.setExceptionMethod(method);
                break;
            }
        }
    }
}
