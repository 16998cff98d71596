/*
 * Persists task rows that belong to jobs and are arranged in numbered levels, through the injected
 * mapper. Most queries keep only rows with row_status 1. Level-based methods let a caller fetch
 * level 1, move on to level + 1 with selectNextList, and find the highest level with maxLevel.
 * upsert reconciles the submitted task list of one job with its stored active tasks, marking the
 * stored tasks left out with row_status 0 before a single mapper upsert. Physical deletion is
 * refused.
 */
package com.teldatro.dc.repository.platform;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.entity.TaskRecordEntity;
import com.teldatro.dc.repository.platform.entity.DataTaskBaseInfo;
import com.teldatro.dc.repository.platform.mapper.DataTaskBaseInfoMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataTaskBaseInfoPersistService extends ServiceImpl<DataTaskBaseInfoMapper, DataTaskBaseInfo>
{

    @Autowired
    private DataTaskBaseInfoMapper dataTaskBaseInfoMapper;



    public int insert(DataTaskBaseInfo model) {
        // Create and update times are always set here, overwriting any caller values.
        model.setCreateTime(new Date());
        model.setUpdateTime(new Date());
        return dataTaskBaseInfoMapper.insert(model);
    }

    @SneakyThrows
    public void delete(int id) {
        // Always throws a checked Exception, rethrown undeclared by @SneakyThrows, so no row is
        // removed.
        throw new Exception("Physical deletion is not supported!");
    }

    public int update(DataTaskBaseInfo model) {
        return dataTaskBaseInfoMapper.updateById(model);
    }

    public DataTaskBaseInfo select(int id) {
        return dataTaskBaseInfoMapper.selectById(id);
    }

    public List<DataTaskBaseInfo> select() {
        QueryWrapper<DataTaskBaseInfo> wrapper = new QueryWrapper<>();
        wrapper.eq("row_status",1);
        return dataTaskBaseInfoMapper.selectList(wrapper);
    }


    /**
     * 根据jobId查询一级task
     * @param jobId
     * @return
     */
    public List<DataTaskBaseInfo> byJobId(int jobId) {
        QueryWrapper<DataTaskBaseInfo> wrapper = new QueryWrapper<>();
        wrapper.eq("row_status",1);
        wrapper.eq("job_id", jobId);
        wrapper.eq("level",1);
        return dataTaskBaseInfoMapper.selectList(wrapper);
    }

    /**
     * 根据jobId查询task
     * @param jobId
     * @return
     */
    public List<DataTaskBaseInfo> selectByJobId(int jobId) {
        QueryWrapper<DataTaskBaseInfo> wrapper = new QueryWrapper<>();
        wrapper.eq("job_id", jobId);
        wrapper.eq("row_status",1);
        return dataTaskBaseInfoMapper.selectList(wrapper);
    }

    /**
     * 获取该作业的任务最大层级
     * @param jobId
     * @return
     */
    public int maxLevel(int jobId) {
        // Picks the highest level among the job's active tasks, comparing levels as long values;
        // with no active task, Optional.get throws NoSuchElementException.
        return selectByJobId(jobId).stream().max(Comparator.comparingLong(DataTaskBaseInfo::getLevel)).get().getLevel();
    }


    /**
     * 启动任务，更新更新时间
     * @param model
     */
    public void start(DataTaskBaseInfo model) {

        // Only the update time is set here; the model's other fields are written as the caller
        // left them.
        model.setUpdateTime(new Date());
        dataTaskBaseInfoMapper.updateById(model);
    }
	/**
     * 任务调用，更改任务状态
     * @param model
     */
    public void invoke(DataTaskBaseInfo model) {
        dataTaskBaseInfoMapper.updateById(model);
    }


    /**
     * 按作业和层级批量更新任务
     * @param model
     */
    public void finish(int jobId, int level, DataTaskBaseInfo model) {
        // Applies the model's values to every task of the job at that level, whatever its
        // row_status.
        UpdateWrapper<DataTaskBaseInfo> wrapper = new UpdateWrapper<>();
        wrapper.eq("job_id", jobId);
        wrapper.eq("level", level);
        dataTaskBaseInfoMapper.update(model, wrapper);
    }


    /**
     * 获取下一批次的子任务
     * @param jobId
     * @param level
     * @return
     */
    public List<DataTaskBaseInfo> selectNextList(int jobId, int level) {
        // E.g. level 1 returns the job's active tasks at level 2; an empty list means there is no
        // further level.
        int newLevel = level + 1;
        QueryWrapper<DataTaskBaseInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("job_id", jobId);
        queryWrapper.eq("row_status",1);
        queryWrapper.eq("level",newLevel);
        return dataTaskBaseInfoMapper.selectList(queryWrapper);
    }


    public Integer upsert(List<DataTaskBaseInfo> list) {
        // A null or empty list returns -1 without touching the database.
        if (CollectionUtils.isEmpty(list))
        {
            return -1;
        }
        // The job id and user are read from the first element only, so every element is expected
        // to belong to that job.
        DataTaskBaseInfo newInfo = list.get(0);
        Integer jobId = newInfo.getJobId();
        String user = newInfo.getUpdateBy();
        QueryWrapper<DataTaskBaseInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("job_id", jobId);
        queryWrapper.eq("row_status", 1);
        List<DataTaskBaseInfo> oldList = dataTaskBaseInfoMapper.selectList(queryWrapper);
        // Each stored active task whose id is absent from the submission is marked row_status 0
        // and appended. E.g. stored ids 5, 6 and 7, with 5, 7 and a new item without an id
        // submitted, add task 6 as removed. The passed list is modified, so it must be mutable.
        for (DataTaskBaseInfo item : oldList)
        {
            List<DataTaskBaseInfo> news = list.stream().filter(m -> m.getId() != null && m.getId().compareTo(item.getId()) == 0).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(news))
            {
                //旧数据不在提交的数据中，给予删除
                item.setRowStatus(0);
                item.setUpdateTime(new Date());
                item.setUpdateBy(user);
                list.add(item);
            }
        }
        return dataTaskBaseInfoMapper.upsert(list);
    }

    public List<TaskRecordEntity> getTaskRecordInfo(Integer jobRecordId)
    {
        return dataTaskBaseInfoMapper.getTaskRecordInfo(jobRecordId);
    }

    /**
     * Returns the rows themselves for the job and level, including rows of any row_status.
     */
    public List<DataTaskBaseInfo> selectDataListCountByLevel(int jobId, int level) {
        QueryWrapper<DataTaskBaseInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("job_id", jobId);
        queryWrapper.eq("level", level);

        return dataTaskBaseInfoMapper.selectList(queryWrapper);
    }

    public List<DataTaskBaseInfo> getTaskInfoById(Integer taskId)
    {
        LambdaQueryWrapper<DataTaskBaseInfo> query = Wrappers.lambdaQuery();
        // Yields a list holding at most the one active task with that id.
        query.eq(DataTaskBaseInfo::getId, taskId);
        query.eq(DataTaskBaseInfo::getRowStatus, 1);
        return dataTaskBaseInfoMapper.selectList(query);
    }

    public List<DataTaskBaseInfo> selectDataListByIds(List<Integer> ids) {
         List<DataTaskBaseInfo> result = new ArrayList<>();
        // Issues one select per id and keeps the order of the ids; an id without a row adds a null
        // entry.
        for (Integer id : ids) {
            DataTaskBaseInfo dataTaskBaseInfo = this.select(id);
            result.add(dataTaskBaseInfo);
        }
        return result;
    }
}
