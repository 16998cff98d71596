/*
 * Captures controller arguments for GET-mapped methods and stores them as JSON in the current
 * LogContext, but only when that context asks for arguments. The pointcut selects methods
 * annotated with GetMapping, and the before-advice builds a name-to-value map from the join
 * point's parameter names and argument values before the method runs.
 */
package com.teldatro.dc.log.kafka.producer.sdk.request;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.log.kafka.producer.sdk.context.LogContext;
import com.teldatro.dc.log.webroot.util.RequestUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

@Aspect
@Component
public class RequestParameterAspect implements InitializingBean {


    /**
     * Matches only methods carrying GetMapping; other request mapping annotations are not
     * intercepted.
     */
    @Pointcut("@annotation(org.springframework.web.bind.annotation.GetMapping)")
    public void argsPointcut() {
    }

    @Before("argsPointcut()")
    public void beforeController(JoinPoint joinPoint){

        Boolean withArgs = LogContext.getCurrentContext().getWithArgs();
        // A null withArgs counts as false, so argument capture is opt-in per context.
        if(!Boolean.TRUE.equals(withArgs)){
            return;
        }
        try {

            Object[] args = joinPoint.getArgs();
            String[] paramsNames = ((CodeSignature) joinPoint.getSignature()).getParameterNames();

            if(paramsNames==null || args==null ){
                return;
            }

            Map<String,Object> argsMap = new HashMap<>(paramsNames.length);

            for (int i = 0; i < paramsNames.length; i++) {

                Object argVal = args[i];
                // Query parameters from a servlet request are merged in as RequestUtil keys them,
                // not under the argument's own name; responses and uploaded files are left out.
                if(argVal instanceof HttpServletRequest){
                    Map<String, String[]> parameterMap = ((HttpServletRequest) argVal).getParameterMap();
                    argsMap.putAll(RequestUtil.convertQueryArgsMap(parameterMap));
                }else if(argVal instanceof HttpServletResponse){
                    continue;
                }else if (argVal instanceof MultipartFile) {
                    continue;
                }else{
                    argsMap.put(paramsNames[i],argVal);
                }
            }

            // An empty map leaves any earlier args value in the context unchanged.
            if(!CollectionUtils.isEmpty(argsMap)){
                LogContext.getCurrentContext().setArgs(JSON.toJSONString(argsMap));
            }

        }catch (Exception e){
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        System.err.println("实例化 RequestParameterAspect 。。。");
    }
}
