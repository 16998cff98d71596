/*
 * Mapper for job record rows that adds one lookup keyed by job id.
 */
package com.teldatro.dc.repository.platform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.repository.platform.entity.DataJobRecordInfo;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface DataJobRecordInfoMapper extends BaseMapper<DataJobRecordInfo> {

    /**
     * Takes a job id bound as jobId; the Integer result is null when the query finds no row.
     */
    Integer getNewJobRecord(@Param("jobId") Integer jobId);
}
