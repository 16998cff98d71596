/*
 * Deprecated service contract for task base rows: basic CRUD, lookups by job id, the highest level
 * for an id, lifecycle steps, and selecting the tasks of a job at a given level.
 */
package com.teldatro.dc.repository.platform.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.dc.repository.platform.entity.DataTaskBaseInfo;

import java.util.List;

@Deprecated
public interface DataTaskBaseInfoService extends IService<DataTaskBaseInfo> {
    int insert(DataTaskBaseInfo model);
    void delete(int id);
    int update(DataTaskBaseInfo model);
    DataTaskBaseInfo select(int id);

    List<DataTaskBaseInfo> select();

    List<DataTaskBaseInfo> byJobId(int jobId);

    int maxLevel(int id);

    void start(DataTaskBaseInfo dataTaskBaseInfo);

    void invoke(DataTaskBaseInfo dataTaskBaseInfo);

    /**
     * Takes both the task record id and the job record id along with the base task row.
     */
    void finish(int taskRecordId, int jobRecordId, DataTaskBaseInfo infoRecord);

    /**
     * Selects by job id and level.
     */
    List<DataTaskBaseInfo> selectNextList(int jobId, int level);
}
