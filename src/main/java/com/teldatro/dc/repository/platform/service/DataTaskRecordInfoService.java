/*
 * Deprecated service contract for task record rows: basic CRUD, a lookup by task id, and the
 * start, invoke and finish lifecycle steps.
 */
package com.teldatro.dc.repository.platform.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.dc.repository.platform.entity.DataTaskBaseInfo;
import com.teldatro.dc.repository.platform.entity.DataTaskRecordInfo;

import java.util.List;

@Deprecated
public interface DataTaskRecordInfoService extends IService<DataTaskRecordInfo> {
    int insert(DataTaskRecordInfo model);
    void delete(int id);
    int update(DataTaskRecordInfo model);
    DataTaskRecordInfo select(int id);
    List<DataTaskRecordInfo> select();

    DataTaskRecordInfo selectByTaskId(int id);

    /**
     * Returns an int, as DataTaskRecordInfoPersistService.start returns the insert's row count.
     */
    int start(DataTaskRecordInfo jobRecord);

    void invoke(DataTaskRecordInfo info);
    /**
     * Takes the base task row, unlike DataTaskRecordInfoPersistService.finish, which takes only
     * integer ids, level and status.
     */
    void finish(int id, int level, int taskId, DataTaskBaseInfo infoRecord);
}
