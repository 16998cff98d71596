/*
 * Keeps per-task run records through a MyBatis-Plus mapper. start inserts a new record as
 * WAIT_SCHEDULE with create and start times, invoke moves a record to DOING, and finish reloads a
 * record by id to set FINISH, its level and an end time. selectByTaskId finds the record for a
 * task, and delete removes rows physically.
 */
package com.teldatro.dc.repository.platform.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DataTaskBaseInfo;
import com.teldatro.dc.repository.platform.entity.DataTaskRecordInfo;
import com.teldatro.dc.repository.platform.mapper.DataTaskRecordInfoMapper;
import com.teldatro.dc.repository.platform.service.DataTaskRecordInfoService;
import com.teldatro.dc.repository.util.TaskStatus;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class DataTaskRecordInfoServiceImpl extends ServiceImpl<DataTaskRecordInfoMapper, DataTaskRecordInfo> implements DataTaskRecordInfoService {

    @Autowired(required = false)
    DataTaskRecordInfoMapper taskRecordInfoMapper;

    @Override
    public int insert(DataTaskRecordInfo model) {
        return taskRecordInfoMapper.insert(model);
    }

    @Override
    public void delete(int id) {
        taskRecordInfoMapper.deleteById(id);
    }

    @Override
    public int update(DataTaskRecordInfo model) {
        return taskRecordInfoMapper.updateById(model);
    }

    @Override
    public DataTaskRecordInfo select(int id) {
        return taskRecordInfoMapper.selectById(id);
    }

    @Override
    public List<DataTaskRecordInfo> select() {
        return taskRecordInfoMapper.selectList(new QueryWrapper<>());
    }

    @Override
    public DataTaskRecordInfo selectByTaskId(int taskId) {
        QueryWrapper<DataTaskRecordInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("task_id", taskId);
        // selectOne returns null when no row matches and throws when more than one does, so each
        // task_id should have at most one record.
        return taskRecordInfoMapper.selectOne(queryWrapper);
    }

    @Override
    public int start(DataTaskRecordInfo taskRecordInfo) {
        // Each call inserts a new row; WAIT_SCHEDULE comes before the DOING set by invoke and the
        // FINISH set by finish.
        taskRecordInfo.setTaskStatus(TaskStatus.WAIT_SCHEDULE.getId());
        taskRecordInfo.setCreateTime(new Date());
        taskRecordInfo.setStartTime(new Date());
        return taskRecordInfoMapper.insert(taskRecordInfo);
    }

    @Override
    public void invoke(DataTaskRecordInfo taskRecordInfo) {
        taskRecordInfo.setTaskStatus(TaskStatus.DOING.getId());
        // Only the status is changed, and other non-null fields are written as passed.
        taskRecordInfoMapper.updateById(taskRecordInfo);
    }

    @Override
    public void finish(int id, int level, int taskId, DataTaskBaseInfo taskBaseInfo) {
        // Looks up the record by its id; taskId and taskBaseInfo are not used. A missing
        // record causes a NullPointerException on the next line.
        DataTaskRecordInfo info = select(id);
        // Because the full row is reloaded first, updateById writes its stored fields back along
        // with the new status, level and end time.
        info.setTaskStatus(TaskStatus.FINISH.getId());
        info.setLevel(level);
        info.setEndTime(new Date());
        taskRecordInfoMapper.updateById(info);
    }
}
