/*
 * Stores task log entries through a MyBatis-Plus mapper and passes upsert to a custom mapper
 * method. start stamps a create time and sets DOING, invoke sets DOING again, and finish moves the
 * matching DOING entries of a task record to FINISH in one bulk update. Physical deletion always
 * throws.
 */
package com.teldatro.dc.repository.platform.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DataTaskLogInfo;
import com.teldatro.dc.repository.platform.mapper.DataTaskLogInfoMapper;
import com.teldatro.dc.repository.platform.service.DataTaskLogInfoService;
import com.teldatro.dc.repository.util.TaskStatus;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class DataTaskLogInfoServiceImpl extends ServiceImpl<DataTaskLogInfoMapper, DataTaskLogInfo> implements DataTaskLogInfoService {

    /**
     * Left null when no mapper bean exists, and every method dereferences it.
     */
    @Autowired(required = false)
    DataTaskLogInfoMapper dataTaskLogInfoMapper;

    @Override
    public Integer upsert(DataTaskLogInfo model) {
        // Returns the mapper upsert's result unchanged; no name or version checks are made here,
        // unlike the job service.
        return dataTaskLogInfoMapper.upsert(model);
    }

    @Override
    public int insert(DataTaskLogInfo model) {
        return dataTaskLogInfoMapper.insert(model);
    }

    @Override
    @SneakyThrows
    public void delete(int id) {
        throw new Exception("Physical deletion is not supported!");
    }

    @Override
    public int update(DataTaskLogInfo model) {
        return dataTaskLogInfoMapper.updateById(model);
    }

    @Override
    public DataTaskLogInfo select(int id) {
        return dataTaskLogInfoMapper.selectById(id);
    }

    @Override
    public List<DataTaskLogInfo> select() {
        return dataTaskLogInfoMapper.selectList(new QueryWrapper<>());
    }

    /**
     * 开始
     *
     * @param info DataTaskLogInfo
     */
    @Override
    public void start(DataTaskLogInfo info) {
        // start updates an existing row by id rather than inserting one, and its createTime is the
        // moment start runs.
        info.setCreateTime(LocalDateTime.now());
        info.setTaskStatus(TaskStatus.DOING.getId());
        dataTaskLogInfoMapper.updateById(info);
    }

    /**
     * 调用
     *
     * @param info DataTaskLogInfo
     */
    @Override
    public void invoke(DataTaskLogInfo info) {
        // Only the status is forced, and other non-null fields of info are written as passed.
        info.setTaskStatus(TaskStatus.DOING.getId());
        dataTaskLogInfoMapper.updateById(info);
    }

    /**
     * 结束
     *
     * @param level int
     * @param info  DataTaskLogInfo
     */
    @Override
    public void finish(int taskId, int level, DataTaskLogInfo info) {
        // level is not part of the update; only taskId and the DOING status select the rows.
        UpdateWrapper<DataTaskLogInfo> updateWrapper = new UpdateWrapper<>();
        // The update matches rows by taskRecord_id and by a status still equal to DOING; rows
        // in other states are left untouched.
        updateWrapper.eq("taskRecord_id", taskId);
        updateWrapper.eq("task_status", TaskStatus.DOING.getId());
        // The FINISH status goes on info itself, and info's non-null fields, this status included,
        // are what the update writes.
        info.setTaskStatus(TaskStatus.FINISH.getId());
        dataTaskLogInfoMapper.update(info, updateWrapper);
    }

    public static void main(String[]args){
        System.out.println(LocalDateTime.now());
        System.out.println(new Date());
    }
}
