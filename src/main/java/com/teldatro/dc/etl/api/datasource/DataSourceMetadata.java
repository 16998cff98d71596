package com.teldatro.dc.etl.api.datasource;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 基本的元数据信息
 * </p>
 *
 */
@Getter
@Setter
@ToString
@ApiModel("数据源元信息标签类")
public abstract class DataSourceMetadata {

    /**
     * 数据源类型信息
     */
    @ApiModelProperty("数据源类型")
    private String datasourceType;

    /**
     * 元数据验证
     */
    public abstract void validate() throws Exception;

}
