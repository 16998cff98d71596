/*
 * Manages task definitions that belong to a job and are arranged in numbered levels, all through
 * one MyBatis-Plus mapper. Active tasks carry row_status 1: byJobId returns level 1 of a job,
 * selectNextList the level after a given one, and maxLevel the deepest level, so levels can be
 * walked from 1 up to the maximum. finish applies one model's non-null fields to every task of a
 * job at a given level, while start and invoke update a single task by id.
 */
package com.teldatro.dc.repository.platform.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DataTaskBaseInfo;
import com.teldatro.dc.repository.platform.mapper.DataTaskBaseInfoMapper;
import com.teldatro.dc.repository.platform.service.DataTaskBaseInfoService;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import lombok.SneakyThrows;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class DataTaskBaseInfoServiceImpl extends ServiceImpl<DataTaskBaseInfoMapper, DataTaskBaseInfo> implements DataTaskBaseInfoService {

    @Resource
    private DataTaskBaseInfoMapper dataTaskBaseInfoMapper;

    @Override
    public int insert(DataTaskBaseInfo model) {
        // Create and update times come from two separate Date objects, so they may differ by a
        // millisecond.
        model.setCreateTime(new Date());
        model.setUpdateTime(new Date());
        return dataTaskBaseInfoMapper.insert(model);
    }

    @Override
    @SneakyThrows
    public void delete(int id) {
        // Always throws a checked Exception, rethrown unchecked through @SneakyThrows.
        throw new Exception("Physical deletion is not supported!");
    }

    @Override
    public int update(DataTaskBaseInfo model) {
        return dataTaskBaseInfoMapper.updateById(model);
    }

    @Override
    public DataTaskBaseInfo select(int id) {
        return dataTaskBaseInfoMapper.selectById(id);
    }

    /**
     * 查询可用的任务数据
     *
     * @return List<DataTaskBaseInfo>
     */
    @Override
    public List<DataTaskBaseInfo> select() {
        QueryWrapper<DataTaskBaseInfo> wrapper = new QueryWrapper<>();
        // Here row_status 1 marks usable tasks, whereas the job service's select() filters on 0.
        wrapper.eq("row_status", 1);
        return dataTaskBaseInfoMapper.selectList(wrapper);
    }

    @Override
    public List<DataTaskBaseInfo> byJobId(int jobId) {
        QueryWrapper<DataTaskBaseInfo> wrapper = new QueryWrapper<>();
        wrapper.eq("row_status", 1);
        wrapper.eq("job_id", jobId);
        // Only level 1 tasks are returned; deeper levels come from selectNextList.
        wrapper.eq("level", 1);
        return dataTaskBaseInfoMapper.selectList(wrapper);
    }

    @Override
    public int maxLevel(int jobId) {
        // All active tasks of the job, of every level; an empty list makes get() throw
        // NoSuchElementException.
        QueryWrapper<DataTaskBaseInfo> wrapper = new QueryWrapper<>();
        wrapper.eq("row_status", 1);
        wrapper.eq("job_id", jobId);
        List<DataTaskBaseInfo> list = dataTaskBaseInfoMapper.selectList(wrapper);
        // comparingLong unboxes each level, so a null level throws NullPointerException; for
        // levels 1, 3 and 2 the result is 3.
        return list.stream().max(Comparator.comparingLong(DataTaskBaseInfo::getLevel)).get().getLevel();
    }

    @Override
    public void start(DataTaskBaseInfo model) {
        model.setUpdateTime(new Date());
        // Only the update time is added, and the model's other non-null fields are written as
        // given.
        dataTaskBaseInfoMapper.updateById(model);
    }

    @Override
    public void invoke(DataTaskBaseInfo model) {
        // Writes the model as it is, without touching status or timestamps.
        dataTaskBaseInfoMapper.updateById(model);
    }

    @Override
    public void finish(int jobId, int level, DataTaskBaseInfo model) {
        // Every row that matches both job_id and level receives the model's non-null fields, so
        // several tasks can change in one call.
        UpdateWrapper<DataTaskBaseInfo> wrapper = new UpdateWrapper<>();
        wrapper.eq("job_id", jobId);
        wrapper.eq("level", level);
        dataTaskBaseInfoMapper.update(model, wrapper);
    }

    @Override
    public List<DataTaskBaseInfo> selectNextList(int jobId, int level) {
        // Fetches active tasks one level deeper.
        int newLevel = level + 1;
        QueryWrapper<DataTaskBaseInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("row_status", 1);
        queryWrapper.eq("job_id", jobId);
        queryWrapper.eq("level", newLevel);
        return dataTaskBaseInfoMapper.selectList(queryWrapper);
    }
}
