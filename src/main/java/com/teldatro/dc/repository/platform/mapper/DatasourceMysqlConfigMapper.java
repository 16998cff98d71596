package com.teldatro.dc.repository.platform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.repository.platform.entity.DatasourceMysqlConfig;

import org.apache.ibatis.annotations.Mapper;

/**
 * MySQL数据源配置表Mapper接口
 */
@Mapper
public interface DatasourceMysqlConfigMapper extends BaseMapper<DatasourceMysqlConfig> {
}
