/*
 * Exposes two HTTP endpoints under /api/dc/log/beanProcess that set static switches in
 * ExternalConfig to true. The interceptor and the filter are enabled separately, and nothing here
 * sets either switch back to false.
 */
package com.teldatro.dc.log.springboot;

import com.teldatro.dc.log.model.ExternalConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 开启拦截器与过滤器部分的接口
 */
@RestController
@RequestMapping("/api/dc/log/beanProcess")
public class LogBeanController {
    private static final Logger LOG= LoggerFactory.getLogger(LogBeanController.class);

    static{
        // Runs once when the class is loaded, not on each request.
        LOG.info("【dc-log】正在外部注入LogBeanController");
    }

    /**
     * With no method attribute, this mapping accepts any HTTP method, and the void return gives an
     * empty response body.
     */
    @RequestMapping("/turnOnInterceptor")
    public void turnOnInterceptor(){
        // The field is static, so the change applies to every reader of ExternalConfig in the
        // process, not only to this controller.
        ExternalConfig.logWebInterceptorOn=true;
        LOG.info("【dc-log】已开启拦截器Interceptor部分");
    }

    @RequestMapping("/turnOnFilter")
    public void turnOnFilter(){
        ExternalConfig.replaceStreamFilterOn=true;
        LOG.info("【dc-log】已开启过滤器Filter部分");
    }
}
