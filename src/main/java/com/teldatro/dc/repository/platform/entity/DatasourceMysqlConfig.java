package com.teldatro.dc.repository.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

/**
 * MySQL数据源配置表; a config with isDelete 0 is in use.
 */
@Data
public class DatasourceMysqlConfig {

    /**
     * IdType.AUTO: the database assigns the id on insert.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    private String datasourceName;

    private Integer isDelete;
}
