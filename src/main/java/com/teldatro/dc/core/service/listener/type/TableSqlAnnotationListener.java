/*
 * For each class carrying TableSql, registers the class with the datasource SQL service under the
 * annotation's name. New instances of its translateMap and divide classes serve as the storage
 * builder and the table divider. It then registers an id generator under that name. The scanning
 * listener collects the classes through addMatcher before notifyAllClass runs.
 */
package com.teldatro.dc.core.service.listener.type;

import com.teldatro.dc.core.annotation.TableSql;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.Id.IdService;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * sql注解监听器
 */
public class TableSqlAnnotationListener implements AnnotationListener{

    private static final Logger log = LoggerFactory.getLogger(TableSqlAnnotationListener.class);

    private List<Class> matcherClassList;
    private H2SqlService h2SqlService;
    private IdService idService;

    public TableSqlAnnotationListener(ServiceManager serviceManager) {
        matcherClassList = new ArrayList<>();
         // Looked up under datasource, while EsIndexAnnotationListener fetches the same type under
         // search.
         h2SqlService = (H2SqlService) serviceManager.getService("datasource");
        idService = (IdService) serviceManager.getService("id");

    }


    /**
     * 返回监听的注解类
     *
     * @return 注解类
     */
    @Override
    public Class<? extends Annotation> annotation() {
        return TableSql.class;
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
                TableSql tableSql = (TableSql) matcher.getAnnotation(annotation());
                // Both helper classes need accessible no-argument constructors. If either one
                // fails or activeSql throws, the error is logged and no id generator is added for
                // that name. The next class is still handled.
                h2SqlService.activeSql(tableSql.name(),
                        matcher,(StorageBuilder) tableSql.translateMap().newInstance(),(DivideTable) tableSql.divide().newInstance());
                //注册id生成器
                idService.addIdGenerate(tableSql.name());
            }catch (Exception e){
                log.error("tablesql注解出现了异常：{}",e.toString());
            }
        }
    }
}
