package com.teldatro.dc.etl.api.datasource;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * <p>
 * 基本的数据源配置对象信息
 * </p>
 *
 */
@Data
@ApiModel("数据源配置标记类")
public abstract class DataSourceConfig {

    /**
     * 数据源类型信息
     */
    @ApiModelProperty("数据源类型")
    private String datasourceType;

    /**
     * 配置验证
     *
     * @throws Exception
     */
    public abstract void validate() throws Exception;
}
