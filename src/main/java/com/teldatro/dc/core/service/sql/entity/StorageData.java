package com.teldatro.dc.core.service.sql.entity;

/**
 * @Description 数据实体标志接口
 **/
public interface StorageData {

    /**
     * 获取实体唯一标识
     *
     * @return 实体id
     */
    Long id();

}
