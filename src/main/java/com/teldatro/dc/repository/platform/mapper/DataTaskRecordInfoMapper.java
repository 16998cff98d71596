/*
 * Mapper for task record rows with only the inherited BaseMapper operations;
 * DataTaskRecordInfoPersistService builds all its queries on these.
 */
package com.teldatro.dc.repository.platform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldatro.dc.repository.platform.entity.DataTaskRecordInfo;

import org.springframework.stereotype.Repository;

@Repository
public interface DataTaskRecordInfoMapper extends BaseMapper<DataTaskRecordInfo> {
}
