/*
 * Creates an instance of each class carrying StorageTypeAnnotation. When that instance is an
 * OssProcess, it is handed to the cloud service under the annotation's type value. The scanning
 * listener collects the classes through addMatcher before notifyAllClass runs.
 */
package com.teldatro.dc.core.service.listener.type;

import com.teldatro.dc.cloud.annotation.StorageTypeAnnotation;
import com.teldatro.dc.cloud.storage.OssProcess;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.cloud.DcCloudService;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取注解类注册存储服务
 */
public class StorageTypeAnnotationListener implements AnnotationListener {

    private static final Logger log = LoggerFactory.getLogger(StorageTypeAnnotationListener.class);
    private List<Class> matcherClassList;
    private DcCloudService dcCloudService;

    public StorageTypeAnnotationListener(ServiceManager serviceManager) {
        matcherClassList = new ArrayList<>();
        dcCloudService = (DcCloudService) serviceManager.getService("cloud");

    }

    /**
     * 返回监听的注解类
     *
     * @return 注解类
     */
    @Override
    public Class<? extends Annotation> annotation() {
        return StorageTypeAnnotation.class;
    }

    /**
     * 加入匹配的注解类
     *
     * @param classProcessor 处理类
     */
    @Override
    public void addMatcher(Class<?> classProcessor) {
        this.matcherClassList.add(classProcessor);
    }

    @Override
    public void notifyAllClass() {

        for (Class matcher : matcherClassList){
            try {
                // The instance is built with the no-argument constructor before the type check, so
                // every matched class must be instantiable even if it is not an OssProcess.
                // Classes of other types are skipped silently, and construction failures are only
                // logged.
                Object object = matcher.newInstance();
                if (object instanceof OssProcess){
                    StorageTypeAnnotation storageType = (StorageTypeAnnotation) matcher.getAnnotation(annotation());
                    dcCloudService.activeStorage(storageType.type(),(OssProcess) object);
                }
            }catch (Exception e){
                log.error("StorageTypeAnnotation注解出现了异常：{}",e.toString());
            }
        }
    }
}
