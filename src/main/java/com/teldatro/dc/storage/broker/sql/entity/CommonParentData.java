package com.teldatro.dc.storage.broker.sql.entity;

import com.teldatro.dc.storage.broker.sql.annotation.TableColumn;

import java.sql.Timestamp;

/**
 * Columns every table has: the auto-increment id and the times the database sets on insert and
 * update. Inserts pass them as null, so the database fills them in.
 */
public abstract class CommonParentData implements StorageData {

    /**
     * The table manager walks superclasses, so every subclass gets these three columns after its
     * own.
     */
    @TableColumn(columnName = "id")
    private Long id;

    @TableColumn(columnName = "create_time")
    private Timestamp createTime;

    @TableColumn(columnName = "update_time")
    private Timestamp updateTime;

    @Override
    public long id() {
        // An id that is still null, as before insert or when the row map had none, reads as 0
        // here; getId keeps the null.
        return id == null ? 0L : id;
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
