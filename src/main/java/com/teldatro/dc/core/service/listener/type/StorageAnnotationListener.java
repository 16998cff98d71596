/*
 * Scans the configured package once for classes carrying each of four annotations and hands the
 * matches to the matching annotation listener. It then asks each of those listeners to process its
 * classes. All matches are collected before any listener runs. Listeners run in the order they
 * were added: storage type, table SQL, stream path, then EsIndex.
 */
package com.teldatro.dc.core.service.listener.type;

import com.teldatro.dc.constant.ServiceConstant;
import com.teldatro.dc.core.manager.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础存储和上层操作数据库关联建立注解类
 */
public class StorageAnnotationListener implements Listener {

    /**
     * Filled once at construction. The order of the add calls below sets the order of both
     * collection and processing.
     */
    private List<AnnotationListener> annotationListenerList;
    private static final Logger log = LoggerFactory.getLogger(StorageAnnotationListener.class);

    public StorageAnnotationListener(ServiceManager serviceManager) {
        annotationListenerList = new ArrayList<>();
        StorageTypeAnnotationListener storageTypeAnnotationListener =
                new StorageTypeAnnotationListener(serviceManager);
        TableSqlAnnotationListener tableSqlAnnotationListener =
                new TableSqlAnnotationListener(serviceManager);
        StreamPathAnnotationListener streamPathAnnotationListener =
                new StreamPathAnnotationListener(serviceManager);
        EsIndexAnnotationListener esIndexAnnotationListener =
                new EsIndexAnnotationListener(serviceManager);
        annotationListenerList.add(storageTypeAnnotationListener);
        annotationListenerList.add(tableSqlAnnotationListener);
        annotationListenerList.add(streamPathAnnotationListener);
        annotationListenerList.add(esIndexAnnotationListener);
    }

    @Override
    public void notifyAllClass() {
        // A single Reflections instance serves all four lookups. Each call appends to the
        // listeners' matcher lists without clearing them, so a second call to this method would
        // process the earlier classes again.
        Reflections reflections = new Reflections(ServiceConstant.SCAN_PATH);
        for (AnnotationListener listener : annotationListenerList) {
            Set<Class<?>> allClasses = reflections.getTypesAnnotatedWith(listener.annotation());
            log.info("{}扫描到{}个注解类对象{}",ServiceConstant.SCAN_PATH,allClasses.size(),listener.annotation().getName());
            for (Class processClass : allClasses){
                listener.addMatcher(processClass);
            }
        }
        for (AnnotationListener listener : annotationListenerList) {
            listener.notifyAllClass();
        }
    }
}
