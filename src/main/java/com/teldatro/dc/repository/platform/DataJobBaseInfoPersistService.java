/*
 * Reads and writes job base records through the injected mapper, adding scheduling and bookkeeping
 * logic on top of plain mapper calls. insert derives the next run time from the job's Quartz cron
 * text before saving. upsert checks that the job name is unique and that the stored version
 * matches before calling the mapper's own upsert statement. List queries filter on the row_status
 * and schedule_status columns, and getOfflineJobList and selectByKeyword build filtered, ordered
 * queries for paging and lookup. Physical deletion is refused, while updateRowStatus passes the
 * current time and user to the mapper along with the new status.
 */
package com.teldatro.dc.repository.platform;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DataJobBaseInfo;
import com.teldatro.dc.repository.platform.mapper.DataJobBaseInfoMapper;
import org.quartz.CronExpression;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Deacription 任务基础信息表(DataJobBaseInfo)表服务接口
 **/
@Component
public class DataJobBaseInfoPersistService extends ServiceImpl<DataJobBaseInfoMapper, DataJobBaseInfo>
{

    @Autowired
    private DataJobBaseInfoMapper dataJobBaseInfoMapper;

    @SneakyThrows
    public int insert(DataJobBaseInfo jobInfo) {
        // Parsing invalid cron text throws ParseException, which @SneakyThrows lets escape
        // undeclared, so a bad cron aborts the insert before anything is written.
        CronExpression cronExpression = new CronExpression(jobInfo.getCron());
        // Stores the first fire time strictly after now as epoch milliseconds; e.g. cron "0 0 2 *
        // * ?" evaluated at 01:30 gives 02:00 the same day.
        Date nextStartTime = cronExpression.getNextValidTimeAfter(new Date());
        jobInfo.setScheduleNextTime(nextStartTime.getTime());

        // Create and update times are set on every insert, overwriting any values the caller put
        // on the entity.
        jobInfo.setCreateTime(LocalDateTime.now());
        jobInfo.setUpdateTime(LocalDateTime.now());
        return dataJobBaseInfoMapper.insert(jobInfo);
    }

    @SneakyThrows
    public void delete(int id) {
        // Always throws a checked Exception, rethrown undeclared by @SneakyThrows, so no row is
        // ever removed through this method.
        throw new Exception("Physical deletion is not supported!");
    }

    public int update(DataJobBaseInfo jobInfoModel) {
        return dataJobBaseInfoMapper.updateById(jobInfoModel);
    }

    public DataJobBaseInfo select(int id) {
        return dataJobBaseInfoMapper.selectById(id);
    }

    /**
     * Returns every job whose row_status is 0, with no paging or ordering.
     */
    public List<DataJobBaseInfo> select() {
        QueryWrapper<DataJobBaseInfo> wrapper = new QueryWrapper<>();
        wrapper.eq("row_status",0);
        return dataJobBaseInfoMapper.selectList(wrapper);
    }


    /**
     * Filters row_status = 1, the opposite value from select().
     */
    public List<DataJobBaseInfo> listNoScheduleJob() {
        QueryWrapper<DataJobBaseInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("row_status",1);
        return dataJobBaseInfoMapper.selectList(queryWrapper);
    }

    /**
     * Narrows the listNoScheduleJob filter with schedule_status = 1 as well.
     */
    public List<DataJobBaseInfo> listRunningJob() {
        QueryWrapper<DataJobBaseInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("row_status",1);
        queryWrapper.eq("schedule_status", 1);
        return dataJobBaseInfoMapper.selectList(queryWrapper);
    }

    public void updateRowStatus(Integer id, Integer rowStatus, String user) {
        dataJobBaseInfoMapper.updateRowStatus(id, rowStatus, new Date(), user);
    }



    public IPage<DataJobBaseInfo> getOfflineJobList(DataJobBaseInfo request, Integer orderType, Integer pageNumber, Integer pageSize)
    {
        IPage<DataJobBaseInfo> result = new Page<DataJobBaseInfo>();
        // Null or non-positive paging values fall back to page 1 with 10 rows; e.g. pageNumber 0
        // and pageSize null give the first 10 rows.
        if (null == pageNumber || pageNumber.compareTo(0) <= 0)
        {
            pageNumber = 1;
        }
        if (null == pageSize || pageSize.compareTo(0) <= 0)
        {
            pageSize = 10;
        }
        LambdaQueryWrapper<DataJobBaseInfo> query = Wrappers.lambdaQuery();
        // Each filter is added only when the request carries a value; id is matched exactly, while
        // name and owner use LIKE, which MyBatis-Plus wraps as %value%.
        if (request.getId() != null)
        {
            query.eq(DataJobBaseInfo::getId, request.getId());
        }
        if (StringUtils.isNotEmpty(request.getName()))
        {
            query.like(DataJobBaseInfo::getName, request.getName());
        }
        if (StringUtils.isNotEmpty(request.getOwner()))
        {
            query.like(DataJobBaseInfo::getOwner, request.getOwner());
        }
        // Without an explicit row status, rows with status 0 or 1 are both included, since between
        // is inclusive at both ends; other status values are left out.
        if (request.getRowStatus() != null)
        {
            query.eq(DataJobBaseInfo::getRowStatus, request.getRowStatus());
        }
        else
        {
            query.between(DataJobBaseInfo::getRowStatus, 0, 1);
        }

        // orderType 1 sorts by run time newest first and 2 oldest first; null or any other value
        // sorts by row status, then id, both descending.
        if (null != orderType && orderType.compareTo(1) == 0)
        {
            query.orderByDesc(DataJobBaseInfo::getRunTime);
        }
        else if (null != orderType && orderType.compareTo(2) == 0)
        {
            query.orderByAsc(DataJobBaseInfo::getRunTime);
        }
        else {
            query.orderByDesc(DataJobBaseInfo::getRowStatus)
                    .orderByDesc(DataJobBaseInfo::getId);
        }
        // selectPage fills this page object with the matching rows and totals and returns it.
        IPage<DataJobBaseInfo> pageInfo = new Page<DataJobBaseInfo>(pageNumber,pageSize);
        IPage<DataJobBaseInfo> resultList = dataJobBaseInfoMapper.selectPage(pageInfo, query);
        return resultList;
    }


    /**
     * Names must be unique: when an id is given, the count excludes the job's own row, so keeping
     * its current name still passes, and any clash returns 0 without writing.
     */
    public Integer upsert(DataJobBaseInfo model) {
        LambdaQueryWrapper<DataJobBaseInfo> query = Wrappers.lambdaQuery();
        query.eq(DataJobBaseInfo::getName, model.getName());
        if (model.getId() != null)
        {
            query.ne(DataJobBaseInfo::getId, model.getId());
        }
        Integer nameCount = dataJobBaseInfoMapper.selectCount(query);
        if (nameCount.compareTo(0) == 1)
        {
            //任务名已经存在
            return 0;
        }

        // The incoming version is bumped before the check: null becomes 1 for a new job, and e.g.
        // 3 becomes 4; the model keeps the new value even when the method later returns -1.
        Integer version = model.getVersion();
        if (model.getVersion() == null)
        {
            version = 1;
            model.setVersion(version);
        }
        else {
            version++;
            model.setVersion(version);
        }
        // For an existing job the stored version must equal the version the caller sent; with
        // incoming 3 the stored row must still hold 3, otherwise -1 is returned and nothing is
        // written.
        if (model.getId() != null)
        {
            DataJobBaseInfo jobInfo = dataJobBaseInfoMapper.selectById(model.getId());
            Integer oldVersion = version - 1;
            if (jobInfo.getVersion().compareTo(oldVersion) != 0)
            {
                //更新失败
                return -1;
            }
        }
        // Both timestamps are set on every call, including calls for existing jobs.
        model.setCreateTime(LocalDateTime.now());
        model.setUpdateTime(LocalDateTime.now());
        return dataJobBaseInfoMapper.upsert(model);
    }


    public List<DataJobBaseInfo> selectByKeyword(String keyword) {
        LambdaQueryWrapper<DataJobBaseInfo> query = Wrappers.lambdaQuery();
        // An all-digit keyword is treated as an id; a digit string too large for an int makes
        // Integer.valueOf throw NumberFormatException.
        if (keyword.matches("^\\d+$"))
        {
            query.eq(DataJobBaseInfo::getId, Integer.valueOf(keyword));
        }
        else if (StringUtils.isNotEmpty(keyword))
        {
            // An empty keyword skips both branches, so the query returns the first ten jobs under
            // the ordering below with no filter.
            query.like(DataJobBaseInfo::getName, keyword);
        }
        query.orderByDesc(DataJobBaseInfo::getRowStatus)
                .orderByDesc(DataJobBaseInfo::getId);
        // last appends raw SQL text to the end of the statement, capping the result at ten rows.
        query.last("limit 10");
        return dataJobBaseInfoMapper.selectList(query);
    }

}
