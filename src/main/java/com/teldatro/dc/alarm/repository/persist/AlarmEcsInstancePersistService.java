/*
 * Stores and queries ECS instance rows through MyBatis-Plus. One group of methods finds the
 * highest-id row, bulk-inserts rows and deletes rows up to a given id. The other two methods build
 * the same filter, one to count rows and one to fetch a single page. That filter always restricts
 * rows to the caller's instanceNames list and adds a contains-match for each non-blank
 * ResourceQuery field, so identical arguments to selectCount and selectPage give a total that
 * agrees with the page.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmEcsInstance;
import com.teldatro.dc.alarm.api.model.ResourceQuery;
import com.teldatro.dc.alarm.repository.dao.AlarmEcsInstanceMapper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Ecs实例表
 */

@Component
public class AlarmEcsInstancePersistService extends ServiceImpl<AlarmEcsInstanceMapper, AlarmEcsInstance> {

    /**
     * 查询最后一条记录
     *
     * @return 实例
     */
    public AlarmEcsInstance getLastEcsInstance() {
        // Sorting by id descending and appending "limit 1" as raw SQL returns only the newest row
        // by id; getOne returns null when the table is empty.
        QueryWrapper<AlarmEcsInstance> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().orderByDesc(AlarmEcsInstance::getId).last("limit 1");
        return this.getOne(queryWrapper);
    }

    /**
     * 删除小于等于某个值的记录
     *
     * @param id 主键
     */
    public void removeAllBeforeLastEcsInstance(Integer id) {
        QueryWrapper<AlarmEcsInstance> queryWrapper = new QueryWrapper<>();
        // The bound is inclusive: with id 40, rows 1 to 40 are deleted and rows 41 onward remain.
        // If ids grow with insertion, an id read from getLastEcsInstance before inserting newer
        // rows leaves those newer rows in place.
        queryWrapper.lambda().le(AlarmEcsInstance::getId, id);
        this.remove(queryWrapper);
    }

    public void batchInsert(List<AlarmEcsInstance> instances) {
        // Delegates to ServiceImpl.saveBatch, which writes the list in JDBC batches within a
        // transaction.
        this.saveBatch(instances);
    }


    public int selectCount(ResourceQuery resourceQuery, List<String> instanceNames) {
        LambdaQueryWrapper<AlarmEcsInstance> alarmEcsInstanceQueryWrapper = new LambdaQueryWrapper<>();
        alarmEcsInstanceQueryWrapper = alarmEcsInstanceQueryWrapper.in(AlarmEcsInstance::getInstanceName, instanceNames);
        if (StringUtils.isNotBlank(resourceQuery.getPublicIpAddress())) {
            alarmEcsInstanceQueryWrapper = alarmEcsInstanceQueryWrapper.like(AlarmEcsInstance::getPublicIp, resourceQuery.getPublicIpAddress());
        }
        if (StringUtils.isNotBlank(resourceQuery.getInstanceId())) {
            alarmEcsInstanceQueryWrapper = alarmEcsInstanceQueryWrapper.like(AlarmEcsInstance::getInstanceId, resourceQuery.getInstanceId());
        }
        if (StringUtils.isNotBlank(resourceQuery.getInstanceName())) {
            alarmEcsInstanceQueryWrapper = alarmEcsInstanceQueryWrapper.like(AlarmEcsInstance::getInstanceName, resourceQuery.getInstanceName());
        }
        return this.count(alarmEcsInstanceQueryWrapper);
    }

    public Page<AlarmEcsInstance> selectPage(ResourceQuery resourceQuery, Page<AlarmEcsInstance> page,
                                             Integer totalCount, List<String> instanceNames) {
        LambdaQueryWrapper<AlarmEcsInstance> alarmEcsInstanceQueryWrapper = new LambdaQueryWrapper<>();
        // Sorting by instanceId descending fixes the order that page boundaries cut through;
        // selectCount omits ordering because it only counts.
        alarmEcsInstanceQueryWrapper = alarmEcsInstanceQueryWrapper.in(AlarmEcsInstance::getInstanceName, instanceNames)
                .orderByDesc(AlarmEcsInstance::getInstanceId);
        if (StringUtils.isNotBlank(resourceQuery.getPublicIpAddress())) {
            alarmEcsInstanceQueryWrapper = alarmEcsInstanceQueryWrapper.like(AlarmEcsInstance::getPublicIp, resourceQuery.getPublicIpAddress());
        }
        if (StringUtils.isNotBlank(resourceQuery.getInstanceId())) {
            alarmEcsInstanceQueryWrapper = alarmEcsInstanceQueryWrapper.like(AlarmEcsInstance::getInstanceId, resourceQuery.getInstanceId());
        }
        if (StringUtils.isNotBlank(resourceQuery.getInstanceName())) {
            alarmEcsInstanceQueryWrapper = alarmEcsInstanceQueryWrapper.like(AlarmEcsInstance::getInstanceName, resourceQuery.getInstanceName());
        }
        // Total, current page and size are written onto the caller's Page before the query runs.
        // MyBatis-Plus treats current as 1-based, so pageNumber 2 with pageSize 20 reads rows 21
        // to 40.
        page.setTotal(totalCount);
        page.setCurrent(resourceQuery.getPageNumber());
        page.setSize(resourceQuery.getPageSize());
        return page(page, alarmEcsInstanceQueryWrapper);
    }
}
