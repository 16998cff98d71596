/*
 * Reads and writes job run records through a MyBatis-Plus mapper with plain CRUD, and moves a
 * record's status forward. invoke marks the full record DOING with a fresh update time, while
 * finish marks a record FINISH with an end time using only its id. delete removes the row
 * physically, unlike the definition services.
 */
package com.teldatro.dc.repository.platform.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DataJobRecordInfo;
import com.teldatro.dc.repository.platform.mapper.DataJobRecordInfoMapper;
import com.teldatro.dc.repository.platform.service.DataJobRecordInfoService;
import com.teldatro.dc.repository.util.TaskStatus;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class DataJobRecordInfoServiceImpl extends ServiceImpl<DataJobRecordInfoMapper, DataJobRecordInfo> implements DataJobRecordInfoService {

    @Resource
    private DataJobRecordInfoMapper dataJobRecordInfoMapper;

    @Override
    public int insert(DataJobRecordInfo jobInfo) {
        return dataJobRecordInfoMapper.insert(jobInfo);
    }

    @Override
    public void delete(int id) {
        // The affected-row count from deleteById is dropped, so a missing id goes unnoticed.
        dataJobRecordInfoMapper.deleteById(id);
    }

    @Override
    public int update(DataJobRecordInfo jobInfoModel) {
        return dataJobRecordInfoMapper.updateById(jobInfoModel);
    }

    @Override
    public DataJobRecordInfo select(int id) {
        return dataJobRecordInfoMapper.selectById(id);
    }

    @Override
    public List<DataJobRecordInfo> select() {
        // An empty QueryWrapper adds no conditions and returns every record.
        return dataJobRecordInfoMapper.selectList(new QueryWrapper<>());
    }

    @Override
    public void start(DataJobRecordInfo jobRecordInfo) {
    }

    @Override
    public void invoke(DataJobRecordInfo jobRecordInfo) {
        jobRecordInfo.setUpdateTime(LocalDateTime.now());
        jobRecordInfo.setJobStatus(TaskStatus.DOING.getId());
        // updateById writes every non-null field of the passed record, so other fields the caller
        // has set are saved as well.
        dataJobRecordInfoMapper.updateById(jobRecordInfo);
    }

    @Override
    public void finish(int id) {
        // A fresh object carries only id, status and end time, so only status and end time are
        // written, to the record with that id.
        DataJobRecordInfo jobRecordInfo = new DataJobRecordInfo();
        jobRecordInfo.setJobStatus(TaskStatus.FINISH.getId());
        jobRecordInfo.setId(id);
        jobRecordInfo.setEndTime(new Date());
        dataJobRecordInfoMapper.updateById(jobRecordInfo);
    }
}
