/*
 * Deprecated service contract for job record rows: basic CRUD plus the start, invoke and finish
 * steps of a job run.
 */
package com.teldatro.dc.repository.platform.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.teldatro.dc.repository.platform.entity.DataJobRecordInfo;

import java.util.List;

@Deprecated
public interface DataJobRecordInfoService extends IService<DataJobRecordInfo> {
    int insert(DataJobRecordInfo model);
    void delete(int id);
    int update(DataJobRecordInfo model);
    DataJobRecordInfo select(int id);
    List<DataJobRecordInfo> select();

    /**
     * finish takes only the record id, while start and invoke take the whole entity.
     */
    void finish(int id);
    void start(DataJobRecordInfo jobInfo);
    void invoke(DataJobRecordInfo jobInfo);
}
