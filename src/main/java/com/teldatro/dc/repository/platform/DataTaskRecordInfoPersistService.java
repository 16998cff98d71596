/*
 * Stores task record rows and moves them through their lifecycle. start inserts a record in
 * WAIT_SCHEDULE, invoke moves it to DOING, and finish reloads it by id and writes the job record,
 * level, task id and final status. updateByTaskRecordId marks a record ERROR. The select methods
 * filter by job record id and, where given, by level, and return rows in FINISH, ERROR or DOING
 * status.
 */
package com.teldatro.dc.repository.platform;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DataTaskRecordInfo;
import com.teldatro.dc.repository.platform.mapper.DataTaskRecordInfoMapper;
import com.teldatro.dc.repository.util.TaskStatus;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@SuppressWarnings(value = {"unchecked", "rawtypes"})
public class DataTaskRecordInfoPersistService extends ServiceImpl<DataTaskRecordInfoMapper, DataTaskRecordInfo> {

    @Autowired
    private DataTaskRecordInfoMapper taskRecordInfoMapper;

    public int insert(DataTaskRecordInfo model) {
        return taskRecordInfoMapper.insert(model);
    }

    public void delete(int id) {
        taskRecordInfoMapper.deleteById(id);
    }

    public int update(DataTaskRecordInfo model) {
        return taskRecordInfoMapper.updateById(model);
    }

    public DataTaskRecordInfo select(int id) {
        return taskRecordInfoMapper.selectById(id);
    }

    public List<DataTaskRecordInfo> select() {
        return taskRecordInfoMapper.selectList(new QueryWrapper<>());
    }


    // The status is set before the insert, so a new record is never stored without one; the
    // returned value is the insert's row count.
    public int start(DataTaskRecordInfo info) {
        info.setTaskStatus(TaskStatus.WAIT_SCHEDULE.getId());
        return taskRecordInfoMapper.insert(info);
    }

    public void invoke(DataTaskRecordInfo info) {
        info.setTaskStatus(TaskStatus.DOING.getId());
        taskRecordInfoMapper.updateById(info);
    }


    // Matches on the id column only, so at most one row comes back; returns null when no row has
    // recordId.
    private DataTaskRecordInfo selectById(int recordId) {
        QueryWrapper<DataTaskRecordInfo> queryWrapper = new QueryWrapper<DataTaskRecordInfo>()
                .eq("id", recordId);
        return taskRecordInfoMapper.selectOne(queryWrapper);
    }

    public void finish(int jobRecordId, int taskId, int recordId, int level, int status) {
        // When no record has recordId, taskRecordInfo is null and the next line throws
        // NullPointerException.
        DataTaskRecordInfo taskRecordInfo = selectById(recordId);
        taskRecordInfo.setJobRecordId(jobRecordId);
        // The stored status is the id of the TaskStatus constant that valueOf picks for the raw
        // status number.
        taskRecordInfo.setTaskStatus(TaskStatus.valueOf(status).getId());
        taskRecordInfo.setLevel(level);
        taskRecordInfo.setTaskId(taskId);
        // The whole reloaded row is written back, so fields this method does not set keep their
        // current values.
        taskRecordInfoMapper.updateById(taskRecordInfo);
    }

    // Only FINISH rows of the given job run and level; an empty list means none finished at that
    // level.
    public List<DataTaskRecordInfo> selectFinishedTaskList(int jobRecordId, int level) {
        QueryWrapper<DataTaskRecordInfo> queryWrapper = new QueryWrapper<DataTaskRecordInfo>()
                .eq("job_record_id", jobRecordId)
                .eq("level", level)
                .eq("task_status", TaskStatus.FINISH.getId());
        return taskRecordInfoMapper.selectList(queryWrapper);
    }

    // Same filters as selectFinishedTaskList but for ERROR rows.
    public List<DataTaskRecordInfo> selectFailedTaskList(int jobRecordId,int level) {
        QueryWrapper<DataTaskRecordInfo> wrapper =new QueryWrapper<DataTaskRecordInfo>()
                .eq("job_record_id", jobRecordId)
                .eq("level", level)
                .eq("task_status",TaskStatus.ERROR.getId());
        return taskRecordInfoMapper.selectList(wrapper);
    }

    // Returns only the job record's rows still in DOING status, across all levels.
    public List<DataTaskRecordInfo> selectTaskRecordListByJobRecordId(int jobRecordId) {
        QueryWrapper<DataTaskRecordInfo> wrapper =new QueryWrapper<DataTaskRecordInfo>()
                .eq("job_record_id", jobRecordId)
                .eq("task_status",TaskStatus.DOING.getId());
        return taskRecordInfoMapper.selectList(wrapper);
    }

    public void updateByTaskRecordId(int taskRecordId) {
        // Loads by primary key; when no such row exists this is null and the next line throws
        // NullPointerException.
        DataTaskRecordInfo dataTaskRecordInfo = taskRecordInfoMapper.selectById(taskRecordId);
        dataTaskRecordInfo.setTaskStatus(TaskStatus.ERROR.getId());
        taskRecordInfoMapper.updateById(dataTaskRecordInfo);
    }
}
