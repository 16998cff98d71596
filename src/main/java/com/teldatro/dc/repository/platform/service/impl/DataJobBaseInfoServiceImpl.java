/*
 * Stores and queries job definitions through a MyBatis-Plus mapper and stamps times before writes.
 * Inserting a job parses its Quartz cron to set the next schedule time in epoch milliseconds, and
 * listNoStartedTasks later compares that time against a window ahead of now. Removal goes through
 * a row-status update rather than deletion, and listing and paging filter on that status. upsert
 * first rejects a name already used by another row and, for an existing id, checks a version
 * number before passing the model to the mapper's own upsert.
 */
package com.teldatro.dc.repository.platform.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.repository.platform.entity.DataJobBaseInfo;
import com.teldatro.dc.repository.platform.mapper.DataJobBaseInfoMapper;
import com.teldatro.dc.repository.platform.service.DataJobBaseInfoService;
import org.quartz.CronExpression;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class DataJobBaseInfoServiceImpl extends ServiceImpl<DataJobBaseInfoMapper, DataJobBaseInfo> implements DataJobBaseInfoService {
    /**
     * With required = false Spring leaves this null when no mapper bean exists, and each method
     * below dereferences it directly.
     */
    @Autowired(required = false)
    private DataJobBaseInfoMapper dataJobBaseInfoMapper;

    @Override
    @SneakyThrows
    public int insert(DataJobBaseInfo jobInfo) {
        // build next valid time
        CronExpression cronExpression = new CronExpression(jobInfo.getCron());
        // getNextValidTimeAfter returns null when the expression has no later firing time, and the
        // next line would then throw NullPointerException.
        Date nextStartTime = cronExpression.getNextValidTimeAfter(new Date());
        jobInfo.setScheduleNextTime(nextStartTime.getTime());
        jobInfo.setCreateTime(LocalDateTime.now());
        jobInfo.setUpdateTime(LocalDateTime.now());
        return dataJobBaseInfoMapper.insert(jobInfo);
    }

    @Override
    @SneakyThrows
    public void delete(int id) {
        throw new Exception("Physical deletion is not supported!");
    }

    @Override
    public int update(DataJobBaseInfo jobInfoModel) {
        return dataJobBaseInfoMapper.updateById(jobInfoModel);
    }

    @Override
    public DataJobBaseInfo select(int id) {
        return dataJobBaseInfoMapper.selectById(id);
    }

    @Override
    public List<DataJobBaseInfo> select() {
        QueryWrapper<DataJobBaseInfo> wrapper = new QueryWrapper<>();
        // Only rows with row_status 0 are returned, while getOfflineJobList by default accepts
        // both 0 and 1.
        wrapper.eq("row_status", 0);
        return dataJobBaseInfoMapper.selectList(wrapper);
    }

    @Override
    public void runRightNow(int id) {

    }

    /**
     * Jobs whose next schedule time is before now plus the given seconds.
     *
     * @param duration seconds
     * @return matching jobs
     */
    @Override
    public List<DataJobBaseInfo> listNoStartedTasks(int duration) {
        // duration is promoted to long before the multiplication, so large second counts cannot
        // overflow int; for duration 60 at now = 1,000,000 ms the cutoff is 1,060,000.
        long period = System.currentTimeMillis() + (duration * 1000L);
        QueryWrapper<DataJobBaseInfo> wrapper = new QueryWrapper<>();
        // le keeps jobs already overdue as well as those due within the window, and no row_status
        // condition is added.
        wrapper.le("schedule_next_time", period);
        return dataJobBaseInfoMapper.selectList(wrapper);
    }

    /**
     * Physical not supported
     *
     * @param id
     * @param rowStatus
     * @param user
     */
    @Override
    public void updateRowStatus(Integer id, Integer rowStatus, String user) {
        // Passes the current Date and the user to the mapper along with the new status.
        dataJobBaseInfoMapper.updateRowStatus(id, rowStatus, new Date(), user);
    }

    @Override
    public IPage<DataJobBaseInfo> getOfflineJobList(DataJobBaseInfo request, Integer pageNumber, Integer pageSize, Integer orderType) {
        Page<DataJobBaseInfo> pageInfo = new Page<>();
        // Missing or non-positive paging values fall back to page 1 of 10 rows, so pageNumber 0
        // and pageSize -5 become 1 and 10.
        if (pageNumber == null || pageNumber.compareTo(0) <= 0) {
            pageNumber = 1;
        }
        if (pageSize == null || pageSize.compareTo(0) <= 0) {
            pageSize = 10;
        }
        LambdaQueryWrapper<DataJobBaseInfo> query = Wrappers.lambdaQuery();
        if (request.getId() != null) {
            query.eq(DataJobBaseInfo::getId, request.getId());
        }
        // isNotEmpty skips null and "" but not blank text, so a name of " " still adds a LIKE
        // match on a space.
        if (StringUtils.isNotEmpty(request.getName())) {
            query.like(DataJobBaseInfo::getName, request.getName());
        }
        if (StringUtils.isNotEmpty(request.getOwner())) {
            query.like(DataJobBaseInfo::getOwner, request.getOwner());
        }
        // Without an explicit status, between is inclusive and keeps rows with row_status 0 or 1,
        // leaving out any other value.
        if (request.getRowStatus() != null) {
            query.eq(DataJobBaseInfo::getRowStatus, request.getRowStatus());
        } else {
            query.between(DataJobBaseInfo::getRowStatus, 0, 1);
        }
        // orderType 1 sorts by run time newest first and 2 oldest first; any other value,
        // including null, sorts by row status then id, both descending.
        if (orderType != null && orderType.compareTo(1) == 0) {
            query.orderByDesc(DataJobBaseInfo::getRunTime);
        } else if (orderType != null && orderType.compareTo(2) == 0) {
            query.orderByAsc(DataJobBaseInfo::getRunTime);
        } else {
            query.orderByDesc(DataJobBaseInfo::getRowStatus)
                    .orderByDesc(DataJobBaseInfo::getId);
        }
        // Page takes the current page, then the size, so page 3 of size 10 covers rows 21 to 30.
        pageInfo = new Page<>(pageNumber, pageSize);
        IPage<DataJobBaseInfo> resultList = dataJobBaseInfoMapper.selectPage(pageInfo, query);
        return resultList;
    }

    /**
     * user only can write, name can't repeat;
     * 1. update;
     * 2. insert;
     *
     * @param model
     * @return 0: name already used, -1: version conflict
     */
    @Override
    public Integer upsert(DataJobBaseInfo model) {
        // Counts rows with the same name, leaving out the model's own id when it has one, so
        // saving a job under its current name passes.
        LambdaQueryWrapper<DataJobBaseInfo> query = Wrappers.lambdaQuery();
        query.eq(DataJobBaseInfo::getName, model.getName());
        // The boolean first argument adds the id exclusion only when an id is present; for a new
        // job every row with that name counts.
        query.ne(model.getId() != null, DataJobBaseInfo::getId, model.getId());
        // 查询是否重名
        Integer nameCount = dataJobBaseInfoMapper.selectCount(query);
        // Integer.compareTo returns exactly 1 for any positive count, so any clash returns 0
        // before the version check runs.
        if (nameCount.compareTo(0) == 1) {
            return 0;
        }
        if (model.getId() != null) {
            DataJobBaseInfo jobInfo = dataJobBaseInfoMapper.selectById(model.getId());
            // The caller is expected to send the stored version plus one; for a stored version of
            // 3 the model must carry 4, otherwise -1 is returned. A null version counts as 1; a
            // missing row throws NullPointerException.
            Integer oldVersion = (model.getVersion() == null ? 1 : model.getVersion()) - 1;
            if (jobInfo.getVersion().compareTo(oldVersion) != 0) {
                return -1;
            }
            query.ne(DataJobBaseInfo::getId, model.getId());
        }
        // Both timestamps are set on every call, including updates of an existing id.
        model.setCreateTime(LocalDateTime.now());
        model.setUpdateTime(LocalDateTime.now());
        return dataJobBaseInfoMapper.upsert(model);
    }
}
