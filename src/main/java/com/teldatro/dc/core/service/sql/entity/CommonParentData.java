/*
 * Base class for stored entities supplying the id, create_time and update_time columns mapped
 * through TableColumn; id() meets StorageData by returning the same value as getId.
 */
package com.teldatro.dc.core.service.sql.entity;

import com.teldatro.dc.core.annotation.TableColumn;

import java.sql.Timestamp;

/**
 * @Description 数据实体的公共字段：主键、创建时间、更新时间
 **/
public abstract class CommonParentData implements StorageData {

    /**
     * Boxed types allow null, so an entity whose id or times were never set returns null from
     * these getters.
     */
    @TableColumn(columnName = "id")
    private Long id;

    @TableColumn(columnName = "create_time")
    private Timestamp createTime;

    @TableColumn(columnName = "update_time")
    private Timestamp updateTime;

    @Override
    public Long id() {
        return id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
