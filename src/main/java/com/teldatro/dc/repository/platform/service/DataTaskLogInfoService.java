/*
 * Deprecated service contract for task log rows. DataTaskLogInfoPersistService offers methods with
 * the same signatures without implementing this interface.
 */
package com.teldatro.dc.repository.platform.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.dc.repository.platform.entity.DataTaskLogInfo;

import java.util.List;

@Deprecated
public interface DataTaskLogInfoService extends IService<DataTaskLogInfo> {
    Integer upsert(DataTaskLogInfo dataTaskLogInfo);
    int insert(DataTaskLogInfo model);
    void delete(int id);
    int update(DataTaskLogInfo model);
    DataTaskLogInfo select(int id);
    List<DataTaskLogInfo> select();

    void start(DataTaskLogInfo logRecord);

    void invoke(DataTaskLogInfo info);

    /**
     * Takes an id and a level with the log row, like DataTaskLogInfoPersistService.finish.
     */
    void finish(int id, int level, DataTaskLogInfo recordLog);
}
