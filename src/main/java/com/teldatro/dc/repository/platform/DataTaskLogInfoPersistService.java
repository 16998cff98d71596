/*
 * Stores and updates task log rows through the injected DataTaskLogInfoMapper and moves them
 * through task statuses. start stamps the creation time and sets DOING, invoke sets DOING only,
 * and finish moves rows of one task record from DOING to FINISH. Each method calls the mapper
 * field directly instead of the inherited ServiceImpl helpers. delete never removes anything and
 * always throws.
 */
package com.teldatro.dc.repository.platform;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.entity.LogRecordEntity;
import com.teldatro.dc.repository.platform.entity.DataTaskLogInfo;
import com.teldatro.dc.repository.platform.mapper.DataTaskLogInfoMapper;
import com.teldatro.dc.repository.util.TaskStatus;

import java.time.LocalDateTime;
import java.util.List;

import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataTaskLogInfoPersistService extends ServiceImpl<DataTaskLogInfoMapper, DataTaskLogInfo> {

    @Autowired
    private DataTaskLogInfoMapper dataTaskLogInfoMapper;


    /**
     * Returns whatever count the mapper's upsert statement reports for this entity.
     */
    public Integer upsert(DataTaskLogInfo model) {
        return dataTaskLogInfoMapper.upsert(model);
    }

    public int insert(DataTaskLogInfo model) {
        return dataTaskLogInfoMapper.insert(model);
    }

    @SneakyThrows
    public void delete(int id) {
        // @SneakyThrows lets this checked Exception escape although the method declares no throws
        // clause, so callers get it at runtime without a catch being forced on them.
        throw new Exception("Physical deletion is not supported!");
    }

    public int update(DataTaskLogInfo model) {
        return dataTaskLogInfoMapper.updateById(model);
    }

    public DataTaskLogInfo select(int id) {
        return dataTaskLogInfoMapper.selectById(id);
    }

    public List<DataTaskLogInfo> select() {
        return dataTaskLogInfoMapper.selectList(new QueryWrapper<>());
    }

    /**
     * Overwrites createTime with the current time, so the stored creation time is the moment the
     * task started. updateById matches on the entity's id, so info must already carry one.
     */
    public void start(DataTaskLogInfo info) {
        info.setCreateTime(LocalDateTime.now());
        info.setTaskStatus(TaskStatus.DOING.getId());
        dataTaskLogInfoMapper.updateById(info);
    }

    /**
     * Same as start except createTime is left as it is.
     */
    public void invoke(DataTaskLogInfo info) {
        info.setTaskStatus(TaskStatus.DOING.getId());
        dataTaskLogInfoMapper.updateById(info);
    }

    /**
     * taskId and level are not written; the update applies to rows whose taskRecord_id equals
     * taskId and whose status is still DOING, and sets them to FINISH. Rows in any other status
     * are left unchanged.
     */
    public void finish(int taskId, int level, DataTaskLogInfo info) {
        // Column names are plain strings here, so renaming the taskRecord_id or task_status
        // columns needs a change on this line too.
        UpdateWrapper<DataTaskLogInfo> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("taskRecord_id", taskId).eq("task_status", TaskStatus.DOING.getId());
        // The status is set on info itself, and info's fields are applied to every row the wrapper
        // matches, so one call can finish several log rows of the same task record.
        info.setTaskStatus(TaskStatus.FINISH.getId());
        dataTaskLogInfoMapper.update(info, updateWrapper);
    }


    /**
     * Returns an empty list when no log row belongs to the given task record.
     */
    public List<DataTaskLogInfo> selectByRecordId(Integer taskRecordId){
        LambdaQueryWrapper<DataTaskLogInfo> query = Wrappers.lambdaQuery();
        query.eq(DataTaskLogInfo::getTaskRecordId,taskRecordId);
        return dataTaskLogInfoMapper.selectList(query);
    }

    /**
     * Looks up log records by job id and returns them as LogRecordEntity projections rather than
     * DataTaskLogInfo rows.
     */
    public List<LogRecordEntity> getLogRecordInfo(Integer jobId) {
        return dataTaskLogInfoMapper.getLogRecordInfo(jobId);
    }

}
