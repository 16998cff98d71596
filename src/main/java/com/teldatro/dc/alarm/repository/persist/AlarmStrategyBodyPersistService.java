/*
 * Maintains alarm strategy bodies. Paging, lookup by body number and the full list come from
 * custom mapper statements that return AlarmStrategyBodyWrapper. Status changes and group-name
 * checks use MyBatis-Plus lambda wrappers on the entity table.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmStrategyBody;
import com.teldatro.dc.alarm.api.model.AlarmStrategyBodyWrapper;
import com.teldatro.dc.alarm.api.model.AlarmStrategyQuery;
import com.teldatro.dc.alarm.repository.dao.AlarmStrategyBodyMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlarmStrategyBodyPersistService extends ServiceImpl<AlarmStrategyBodyMapper, AlarmStrategyBody> {

    @Autowired
    private AlarmStrategyBodyMapper bodyMapper;

    /**
     * Total for the query; listByQuery returns the page for the same query.
     */
    public Integer countByQuery(AlarmStrategyQuery query) {
        return this.bodyMapper.selectTotal(query);
    }

    public List<AlarmStrategyBodyWrapper> listByQuery(AlarmStrategyQuery query) {
        return this.bodyMapper.selectPageList(query);
    }

    /**
     * Single wrapper for the body number, as produced by the mapper's getByBodyNo statement.
     */
    public AlarmStrategyBodyWrapper getByBodyNo(String bodyNo) {
        return this.bodyMapper.getByBodyNo(bodyNo);
    }

    /**
     * No filtering happens here; the rows returned are whatever selectStartedAll selects.
     */
    public List<AlarmStrategyBodyWrapper> listAll() {
        return this.bodyMapper.selectStartedAll();
    }

    /**
     * Writes only the status and modifier columns of the row with this id; since no entity is
     * passed to update, no other column is written. An id with no matching row changes nothing.
     */
    public void changeStatus(Integer id, Integer status, String userName) {
        UpdateWrapper<AlarmStrategyBody> updateWrapper = new UpdateWrapper<>();
        updateWrapper.lambda()
                .eq(AlarmStrategyBody::getId, id)
                .set(AlarmStrategyBody::getStatus, status)
                .set(AlarmStrategyBody::getModifyBy, userName);
        update(updateWrapper);
    }

    /**
     * Finds another body that has groupName but a different id; a non-null result means the group
     * name is already used elsewhere, and more than one match makes getOne throw.
     */
    public AlarmStrategyBody getByIdAndName(Integer id, String groupName) {
        QueryWrapper<AlarmStrategyBody> alarmStrategyBodyQueryWrapper = new QueryWrapper<>();
        alarmStrategyBodyQueryWrapper
                .lambda()
                .eq(AlarmStrategyBody::getGroupName, groupName)
                .ne(AlarmStrategyBody::getId, id);
        return this.getOne(alarmStrategyBodyQueryWrapper);
    }

    /**
     * Exact group-name match, or null when none exists.
     */
    public AlarmStrategyBody getByName(String groupName) {
        QueryWrapper<AlarmStrategyBody> alarmStrategyBodyQueryWrapper = new QueryWrapper<>();
        alarmStrategyBodyQueryWrapper.lambda().eq(AlarmStrategyBody::getGroupName, groupName);
        return this.getOne(alarmStrategyBodyQueryWrapper);
    }
}
