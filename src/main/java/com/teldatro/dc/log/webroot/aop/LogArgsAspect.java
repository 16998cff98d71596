package com.teldatro.dc.log.webroot.aop;

import com.teldatro.dc.log.core.cache.LogContext;
import com.teldatro.dc.log.webroot.util.RequestUtil;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Before a controller method runs, keeps the args of its request in the trace, so the calls it
 * makes pass them on as requestArgs.
 */
@Aspect
public class LogArgsAspect {

    @Pointcut("@within(org.springframework.web.bind.annotation.RestController) || @within(org.springframework.stereotype.Controller)")
    public void controllerPointcut() {
    }

    @Before("controllerPointcut()")
    public void beforeController() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Outside a servlet request, such as on a thread with no bound request attributes, nothing
        // is recorded.
        if (attributes instanceof ServletRequestAttributes) {
            String args = RequestUtil.getArgsByRequest(((ServletRequestAttributes) attributes).getRequest());
            // A null result leaves the trace's args untouched.
            if (args != null) {
                LogContext.setArgs(args);
            }
        }
    }
}
