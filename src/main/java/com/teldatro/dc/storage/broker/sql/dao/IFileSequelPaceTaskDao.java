package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.entity.FileSequelPaceTask;
import com.teldatro.dc.storage.broker.sql.query.FileSequelTaskQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;
import com.teldatro.dc.storage.broker.sql.request.UpdateRequest;

import java.util.List;

/**
 * @Description 文件复刻操作DAO
 **/
public interface IFileSequelPaceTaskDao extends IParentDao {

    /**
     * 批量查询
     *
     * @param query 查询条件
     * @return 结果集
     */
    List<FileSequelPaceTask> selectList(FileSequelTaskQuery query);

    /**
     * 插入
     *
     * @param fileSequelPaceTask 复刻任务
     * @return 插入请求
     */
    InsertRequest insert(FileSequelPaceTask fileSequelPaceTask);

    /**
     * 更新
     *
     * @param fileSequelPaceTask 复刻任务
     * @param query              过滤条件
     * @return 更新请求
     */
    UpdateRequest update(FileSequelPaceTask fileSequelPaceTask, FileSequelTaskQuery query);
}
