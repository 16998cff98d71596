/*
 * Mapper for task base rows that adds a batch upsert and a lookup of task record projections for
 * one job run.
 */
package com.teldatro.dc.repository.platform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.repository.entity.TaskRecordEntity;
import com.teldatro.dc.repository.platform.entity.DataTaskBaseInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DataTaskBaseInfoMapper extends BaseMapper<DataTaskBaseInfo> {

    /**
     * The whole batch is passed under the name list, which the statement iterates over.
     */
    Integer upsert(@Param("list") List<DataTaskBaseInfo> taskBaseInfoList);

    /**
     * Returns TaskRecordEntity projections for the job record id bound as jobRecordId.
     */
    List<TaskRecordEntity> getTaskRecordInfo(@Param("jobRecordId") Integer jobRecordId);
}
