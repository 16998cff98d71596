package com.teldatro.dc.etl.api.datasource;

import com.teldatro.dc.etl.api.enums.DataSourceTypeEnum;

import java.sql.SQLException;
import java.util.List;

/**
 * @desc : 数据源通用Service
 */

public interface DataSourceService<M extends DataSourceMetadata, C extends DataSourceConfig> {

    /**
     * 获取服务实现类的类型
     */
    DataSourceTypeEnum getType();

    /**
     * 获取元数据信息
     *
     * @param dataSourceConfig
     * @return
     */
    M getMetaData(C dataSourceConfig) throws SQLException;

    /**
     * 获取数据源配置
     *
     * @param datasourceType
     * @return
     */
    List<C> getConfig(String datasourceType);


    /**
     * 保存或更新配置
     *
     * @param dataSourceConfig
     */
    void saveOrUpdateConfig(C dataSourceConfig);
}
