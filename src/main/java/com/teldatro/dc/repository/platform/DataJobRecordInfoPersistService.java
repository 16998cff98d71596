/*
 * Keeps job run records through the injected mapper. invoke marks a record as DOING, and finish
 * writes its final status and end time. Status values passed as ints are mapped through
 * TaskStatus.valueOf and stored as that enum's id, so callers and the table share the TaskStatus
 * numbering. Several queries look records up by job, status or start time, and getJobRecordList
 * builds a filtered, ordered page.
 */
package com.teldatro.dc.repository.platform;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DataJobRecordInfo;
import com.teldatro.dc.repository.platform.mapper.DataJobRecordInfoMapper;
import com.teldatro.dc.repository.util.TaskStatus;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Deacription 任务记录信息表
 **/
@Component
public class DataJobRecordInfoPersistService extends ServiceImpl<DataJobRecordInfoMapper, DataJobRecordInfo>
{

    @Autowired
    private DataJobRecordInfoMapper dataJobRecordInfoMapper;

    /**
     * Inserts the entity as given; no timestamps are filled in here.
     */
    public int insert(DataJobRecordInfo jobInfo) {


        return dataJobRecordInfoMapper.insert(jobInfo);
    }

    /**
     * Unlike the job and task services, this removes the row physically.
     */
    public void delete(int id) {
        dataJobRecordInfoMapper.deleteById(id);
    }

    public int update(DataJobRecordInfo jobInfoModel) {
        return dataJobRecordInfoMapper.updateById(jobInfoModel);
    }

    public DataJobRecordInfo select(int id) {
        return dataJobRecordInfoMapper.selectById(id);
    }

    /**
     * Returns every record with no filter, paging or ordering.
     */
    public List<DataJobRecordInfo> select() {
        return dataJobRecordInfoMapper.selectList(new QueryWrapper<>());
    }


    /**
     * Builds a fresh entity holding only the id, the converted status and the current time as end
     * time, so the record does not have to be loaded first.
     */
    public void finish(int jobRecordId, int status) {
        DataJobRecordInfo jobRecordInfo = new DataJobRecordInfo();
        jobRecordInfo.setJobStatus(TaskStatus.valueOf(status).getId());
        jobRecordInfo.setId(jobRecordId);
        jobRecordInfo.setEndTime(new Date());
        dataJobRecordInfoMapper.updateById(jobRecordInfo);
    }

    /**
     * Returns the whole record for the job in the given status, or null if none matches;
     * MyBatis-Plus selectOne fails when more than one row matches.
     */
    public DataJobRecordInfo selectJobRecordIdByJobId(int jobId, int status) {
        QueryWrapper<DataJobRecordInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("job_id",jobId);
        queryWrapper.eq("job_status",TaskStatus.valueOf(status).getId());

        return dataJobRecordInfoMapper.selectOne(queryWrapper);
    }

    /**
     * Has no effect on the record or the database.
     */
    public void start(DataJobRecordInfo jobRecordInfo) {
        // no-op
    }

    /**
     * Writes the whole passed entity by id with status DOING and a fresh update time, so any other
     * fields changed on it are saved too.
     */
    public void invoke(DataJobRecordInfo jobRecordInfo) {
        jobRecordInfo.setUpdateTime(LocalDateTime.now());
        jobRecordInfo.setJobStatus(TaskStatus.DOING.getId());
        dataJobRecordInfoMapper.updateById(jobRecordInfo);
    }

    /**
     * Returns at most one record, the one with the highest id among the job's records that started
     * at or after the given time, or an empty list.
     */
    public List<DataJobRecordInfo> getJobRecordByJobId(Integer jobId, Date StartTime)
    {
        LambdaQueryWrapper<DataJobRecordInfo> query = Wrappers.lambdaQuery();
        query.eq(DataJobRecordInfo::getJobId, jobId);
        query.ge(DataJobRecordInfo::getStartTime, StartTime);
        query.orderByDesc(DataJobRecordInfo::getId);
        query.last("limit 1");
        return dataJobRecordInfoMapper.selectList(query);
    }

    /**
     * 获取指定任务最新一条的记录信息
     */
    public Integer getNewJobRecord(Integer jobId)
    {
        return dataJobRecordInfoMapper.getNewJobRecord(jobId);
    }

    public IPage<DataJobRecordInfo> getJobRecordList(Integer jobId, Integer id, String startTime, String endTime, Integer jobStatus, Integer orderType, Integer pageNumber, Integer pageSize)
    {
        IPage<DataJobRecordInfo> result = new Page<DataJobRecordInfo>();
        // Null or non-positive paging values become page 1 with 10 rows.
        if (null == pageNumber || pageNumber.compareTo(0) <= 0)
        {
            pageNumber = 1;
        }
        if (null == pageSize || pageSize.compareTo(0) <= 0)
        {
            pageSize = 10;
        }
        LambdaQueryWrapper<DataJobRecordInfo> query = Wrappers.lambdaQuery();
        if (id != null)
        {
            query.eq(DataJobRecordInfo::getId, id);
        }
        if (jobId != null)
        {
            query.eq(DataJobRecordInfo::getJobId, jobId);
        }
        // The start-time range applies only when both bounds are non-empty; the strings are passed
        // as given, compared by the database and inclusive at both ends.
        if (StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime))
        {
            query.between(DataJobRecordInfo::getStartTime, startTime, endTime);
        }
        if (jobStatus != null)
        {
            query.eq(DataJobRecordInfo::getJobStatus, jobStatus);
        }

        // orderType 2 sorts by start time ascending, 3 by end time descending and 4 by end time
        // ascending; null, 1 or any other value sorts by start time descending.
        if (null != orderType && orderType.compareTo(2) == 0)
        {
            query.orderByAsc(DataJobRecordInfo::getStartTime);
        }
        else if (null != orderType && orderType.compareTo(3) == 0)
        {
            query.orderByDesc(DataJobRecordInfo::getEndTime);
        }
        else if (null != orderType && orderType.compareTo(4) == 0)
        {
            query.orderByAsc(DataJobRecordInfo::getEndTime);
        }
        else {
            query.orderByDesc(DataJobRecordInfo::getStartTime);
        }
        IPage<DataJobRecordInfo> pageInfo = new Page<DataJobRecordInfo>(pageNumber,pageSize);
        IPage<DataJobRecordInfo> resultList = dataJobRecordInfoMapper.selectPage(pageInfo, query);
        return resultList;
    }

}
