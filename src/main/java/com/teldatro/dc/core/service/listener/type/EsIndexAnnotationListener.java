/*
 * For each class carrying EsIndex, registers the class with the search SQL service under the
 * annotation's name. It uses a fresh instance of the translateMap class as the storage builder and
 * passes no divide table. It then registers an id generator under the same name. Matched classes
 * are supplied by the scanning listener through addMatcher before notifyAllClass runs.
 */
package com.teldatro.dc.core.service.listener.type;

import com.teldatro.dc.core.annotation.EsIndex;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.Id.IdService;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * es索引注解监听器
 */
public class EsIndexAnnotationListener implements AnnotationListener{

    private static final Logger log = LoggerFactory.getLogger(EsIndexAnnotationListener.class);

    private List<Class> matcherClassList;
    private H2SqlService h2SqlService;
    private IdService idService;

    public EsIndexAnnotationListener(ServiceManager serviceManager) {
        matcherClassList = new ArrayList<>();
        // Looked up under the name search, while TableSqlAnnotationListener fetches the same type
        // under datasource.
        h2SqlService = (H2SqlService) serviceManager.getService("search");
        idService = (IdService) serviceManager.getService("id");

    }

    /**
     * 返回监听的注解类
     *
     * @return 注解类
     */
    @Override
    public Class<? extends Annotation> annotation() {
        return EsIndex.class;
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
                // A failure for one class is logged, and the loop moves on to the next class; no
                // id generator is added for that name. One such failure is a translateMap class
                // without an accessible no-argument constructor.
                EsIndex esIndex = (EsIndex) matcher.getAnnotation(annotation());
                h2SqlService.activeSql(esIndex.name(),
                        matcher,(StorageBuilder) esIndex.translateMap().newInstance(),null);
                //注册id生成器
                idService.addIdGenerate(esIndex.name());
            }catch (Exception e){
                log.error("EsIndex注解出现了异常：{}",e.toString());
            }
        }
    }
}
