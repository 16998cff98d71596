/*
 * Reads and writes alarm notification strategy records. Single-row lookups, the enable toggle and
 * the template check use MyBatis-Plus ServiceImpl methods with lambda wrappers. Filtered counting
 * and listing go to custom queries on the injected mapper, which take a
 * MessageNotifyStrategyQuery.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmNotifyStrategyDetail;
import com.teldatro.dc.alarm.api.model.MessageNotifyStrategyQuery;
import com.teldatro.dc.alarm.repository.dao.AlarmNotifyStrategyDetailMapper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MessageNotifyStrategyService extends ServiceImpl<AlarmNotifyStrategyDetailMapper, AlarmNotifyStrategyDetail> {

    /**
     * Kept for the custom queries selectTotalCount and getNotifyStrategyInfos, which the generic
     * ServiceImpl methods do not provide.
     */
    private AlarmNotifyStrategyDetailMapper notifyStrategyDetailMapper;

    public MessageNotifyStrategyService(AlarmNotifyStrategyDetailMapper notifyStrategyDetailMapper) {
        this.notifyStrategyDetailMapper = notifyStrategyDetailMapper;
    }

    /**
     * Sets only the enable flag on the row whose id matches. The boolean result of update is
     * dropped, so an id with no row changes nothing and reports nothing.
     */
    public void updateEnableStatus(Integer id, boolean notifyStrategyEnable) {
        UpdateWrapper<AlarmNotifyStrategyDetail> updateWrapper = new UpdateWrapper<>();
        updateWrapper.lambda().eq(AlarmNotifyStrategyDetail::getId, id)
                .set(AlarmNotifyStrategyDetail::isNotifyStrategyEnable, notifyStrategyEnable);
        update(updateWrapper);
    }

    /**
     * getOne gives null when no row has the name and, in its default form, throws when more than
     * one row matches.
     */
    public AlarmNotifyStrategyDetail getNotifyStrategyByName(String name) {
        QueryWrapper<AlarmNotifyStrategyDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(AlarmNotifyStrategyDetail::getStrategyName, name);
        return getOne(queryWrapper);
    }

    /**
     * Finds another strategy with the same name, excluding the given strategy's own id.
     */
    public AlarmNotifyStrategyDetail getNotifyStrategy(AlarmNotifyStrategyDetail notifyStrategyDetail) {
        QueryWrapper<AlarmNotifyStrategyDetail> queryWrapper = new QueryWrapper<>();
        // The ne condition leaves out the record's own id, so an edited strategy that keeps its
        // name does not clash with itself.
        queryWrapper.lambda().eq(AlarmNotifyStrategyDetail::getStrategyName, notifyStrategyDetail.getStrategyName())
                .ne(AlarmNotifyStrategyDetail::getId, notifyStrategyDetail.getId());
        return getOne(queryWrapper);
    }

    public Integer countByQuery(MessageNotifyStrategyQuery query) {
        return this.notifyStrategyDetailMapper.selectTotalCount(query);
    }

    public List<AlarmNotifyStrategyDetail> getNotifyStrategyInfos(MessageNotifyStrategyQuery query) {
        return this.notifyStrategyDetailMapper.getNotifyStrategyInfos(query);
    }

    /**
     * Returns whether any strategy references the given template.
     */
    public boolean getListByTemplateId(Integer templateId) {
        QueryWrapper<AlarmNotifyStrategyDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().eq(AlarmNotifyStrategyDetail::getTemplateId, templateId);
        // Counts the matching rows, and any count above zero means the template is in use.
        long count = this.count(queryWrapper);
        if (count > 0) {
            return true;
        }
        return false;
    }
}
