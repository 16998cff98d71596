/*
 * Splits Spring MVC's three interceptor callbacks so that subclasses see only calls whose handler
 * is a HandlerMethod. For any other handler, preHandle lets the request go on and the other two
 * callbacks do nothing.
 */
package com.teldatro.dc.log.webroot.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * A Spring MVC interceptor that acts only on requests handled by a controller method; static
 * resources and other handlers pass through.
 */
public abstract class AbsLogWebHandlerMethodInterceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // A handler that is not a HandlerMethod short-circuits to true, so the subclass is not
        // asked; otherwise its answer decides whether Spring goes on with the chain, and false
        // stops the request.
        return !(handler instanceof HandlerMethod) || preHandleByHandlerMethod(request, response, handler);
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) {
        if (handler instanceof HandlerMethod) {
            postHandleByHandlerMethod(request, response, handler, modelAndView);
        }
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Spring calls afterCompletion after the handler has finished even when it threw; ex then
        // carries that exception, and is otherwise null.
        if (handler instanceof HandlerMethod) {
            afterCompletionByHandlerMethod(request, response, handler, ex);
        }
    }

    /**
     * Only ever reached with a handler already checked to be a HandlerMethod, so an implementation
     * may cast it.
     */
    public abstract boolean preHandleByHandlerMethod(HttpServletRequest request, HttpServletResponse response, Object handler);

    public abstract void postHandleByHandlerMethod(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView);

    public abstract void afterCompletionByHandlerMethod(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex);
}
