/*
 * Hands each class carrying StreamPath, with its annotation and the service manager, to the create
 * method of the archive stream processor taken from the stream service. The scanning listener
 * collects the classes through addMatcher before notifyAllClass runs.
 */
package com.teldatro.dc.core.service.listener.type;

import com.teldatro.dc.core.annotation.StreamPath;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.stream.RecordStreamService;
import com.teldatro.dc.core.service.stream.processor.ArchiveStreamProcessor;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  streamPath注解监听器,真实调用的streamservice的任务方法
 */
public class StreamPathAnnotationListener implements AnnotationListener {

    private static final Logger log = LoggerFactory.getLogger(StreamPathAnnotationListener.class);

    private List<Class> matcherClassList;
    private ArchiveStreamProcessor archiveStreamProcessor;

    /**
     * Kept so that create can receive the manager for each matched class.
     */
    private ServiceManager serviceManager;

    public StreamPathAnnotationListener(ServiceManager serviceManager) {
        matcherClassList = new ArrayList<>();
        RecordStreamService recordStreamService = (RecordStreamService) serviceManager.getService("stream");
        // The processor is fetched once, at construction. The stream service must therefore be
        // registered before this listener is built.
        archiveStreamProcessor = recordStreamService.getArchiveStreamProcessor();
        this.serviceManager = serviceManager;
    }



    /**
     * 返回监听的注解类
     *
     * @return 注解类
     */
    @Override
    public Class<? extends Annotation> annotation() {
        return StreamPath.class;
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
                StreamPath streamPath = (StreamPath) matcher.getAnnotation(annotation());
                // An exception from create is logged, that class is left unprocessed, and the loop
                // continues with the next class.
                archiveStreamProcessor.create(matcher,streamPath,serviceManager);

            }catch (Exception e){
                log.error("streamPath注解出现了异常：{}",e.toString());
            }
        }
    }
}
