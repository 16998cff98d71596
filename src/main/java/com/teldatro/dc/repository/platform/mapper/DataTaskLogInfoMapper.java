/*
 * Mapper for task log rows that adds a single-row upsert and a lookup of log record projections by
 * job.
 */
package com.teldatro.dc.repository.platform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.repository.entity.LogRecordEntity;
import com.teldatro.dc.repository.platform.entity.DataTaskLogInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DataTaskLogInfoMapper extends BaseMapper<DataTaskLogInfo> {
    int upsert(DataTaskLogInfo taskLogInfo);

    /**
     * Returns LogRecordEntity projections for the job id bound as jobId.
     */
    List<LogRecordEntity> getLogRecordInfo(@Param("jobId") Integer jobId);
}
