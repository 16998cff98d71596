package com.teldatro.dc.core.service.sql.manage;

import com.teldatro.dc.core.service.sql.dao.Dao;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.entity.StorageTable;

/**
 * 表管理层
 */
public interface TableManage extends Dao {

    /**
     * 添加需要执行的表
     * @param tableClass
     */
    StorageTable add(Class<?> tableClass, String name, DivideTable divide);
}
