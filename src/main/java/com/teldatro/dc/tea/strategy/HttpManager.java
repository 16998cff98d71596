/*
 * Dispatches a request to an IHttpMethod strategy chosen by type and package name. The strategy is
 * looked up in Cache first. On a miss, it is found through ServiceLoader using the service class
 * name that IHttpMethodSingleton registers for the type, and the match is cached for later calls.
 */
package com.teldatro.dc.tea.strategy;

import com.teldatro.dc.tea.base.TeaRequest;
import com.teldatro.dc.tea.base.TeaResponse;
import com.teldatro.dc.tea.cache.Cache;
import com.teldatro.dc.tea.pipeline.IDataOverload;

import java.util.Objects;
import java.util.ServiceLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpManager implements IHttp {

    private static final Logger log = LoggerFactory.getLogger(HttpManager.class);

    @Override
    public TeaResponse doHttp(String packagePath,String type, TeaRequest req) {
        try{
            IHttpMethod method = getIHttpMethod(type, packagePath);
            return method.service(req);
        }catch (Exception e){
            log.error("doHttp error :{}",e);
        }
        return null;

    }

    private IHttpMethod getIHttpMethod(String type,String packagePath){
        return  getIHttpMethod(type, packagePath, ()->{
            try{
                String classPath = IHttpMethodSingleton
                        .getInstance().strategy(type);
                // 具体网络请求策略
                IHttpMethod iHttpMethod = null;
                Class<?> clazz = Class.forName(classPath);
                ServiceLoader<IHttpMethod> loader = ServiceLoader.load((Class<IHttpMethod>) clazz);
                // Takes the first provider whose package name contains packagePath as a substring;
                // when none matches, null is returned and nothing is cached, so the scan repeats
                // on the next call.
                for (IHttpMethod m : loader) {
                    if(m.getClass().getPackage().getName().indexOf(packagePath)!=-1){
                        iHttpMethod = m;
                        Cache.setHttpMethod(type,packagePath,iHttpMethod);
                        break;
                    }
                }
                return iHttpMethod;
            }catch (Exception e){
                return null;
            }

        });
    }

    private IHttpMethod getIHttpMethod(String type,String packagePath,IDataOverload dataLoader){
        IHttpMethod method = Cache.getHttpMethod(type,packagePath);
        if(Objects.isNull(method)){
            method = (IHttpMethod) dataLoader.reloaded();
        }
        return method;
    }

}
