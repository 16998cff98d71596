/*
 * Manages alarm message template rows. It updates templates by primary key, looks up templates by
 * name, and checks whether another template already uses a name. Counting and listing by
 * MessageTemplateQuery delegate to SQL on AlarmMessageTemplateMapper.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmMessageTemplate;
import com.teldatro.dc.alarm.api.model.MessageTemplateQuery;
import com.teldatro.dc.alarm.repository.dao.AlarmMessageTemplateMapper;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 告警模板消息表
 */
@Component
public class AlarmMessageTemplateService
        extends ServiceImpl<AlarmMessageTemplateMapper, AlarmMessageTemplate> {
    /**
     * Injected through the constructor and used only by countByQuery and listMessageTemplates for
     * their mapper-defined SQL.
     */
    private AlarmMessageTemplateMapper templateMapper;

    public AlarmMessageTemplateService(AlarmMessageTemplateMapper templateMapper) {
        this.templateMapper = templateMapper;
    }

    /**
     * 更新消息通知模板
     *
     * @param messageTemplate 实例
     */
    public void updateByTemplateId(AlarmMessageTemplate messageTemplate) {
        // Uses ServiceImpl.updateById, so the row is chosen by the id carried inside
        // messageTemplate.
        updateById(messageTemplate);
    }

    /**
     * 通过名称获取模板
     *
     * @param name 名称
     * @return 实例
     */
    public AlarmMessageTemplate getTemplateByName(String name) {
        QueryWrapper<AlarmMessageTemplate> queryWrapper = new QueryWrapper<>();
        // Exact name match; returns null when no template has the name.
        queryWrapper.lambda().eq(AlarmMessageTemplate::getMessageTemplateName, name);
        AlarmMessageTemplate messageTemplate1 = getOne(queryWrapper);
        return messageTemplate1;
    }

    /**
     * 获取除自身之外的同名模板实例
     *
     * @param alarmMessageTemplate 实例
     * @return 实例
     */
    public AlarmMessageTemplate getMessageTemplate(AlarmMessageTemplate alarmMessageTemplate) {
        QueryWrapper<AlarmMessageTemplate> queryWrapper = new QueryWrapper<>();
        // Name must match while the id differs. A non-null result means saving this template's
        // name would duplicate another template, and a null id on the argument makes the id
        // condition match nothing.
        queryWrapper.lambda()
                .eq(AlarmMessageTemplate::getMessageTemplateName, alarmMessageTemplate.getMessageTemplateName())
                .ne(AlarmMessageTemplate::getId, alarmMessageTemplate.getId());
        AlarmMessageTemplate messageTemplate1 = getOne(queryWrapper);
        return messageTemplate1;
    }

    /**
     * 模板统计
     *
     * @param query 条件
     * @return 数量
     */
    public Integer countByQuery(MessageTemplateQuery query) {
        // Both the count and the list come from mapper SQL that receives the same query object, so
        // their filters depend on the mapper's definitions.
        return templateMapper.selectTotalCount(query);
    }

    /**
     * 模板数据
     *
     * @param query query
     * @return data
     */
    public List<AlarmMessageTemplate> listMessageTemplates(MessageTemplateQuery query) {
        return templateMapper.listAllByTemplate(query);
    }

}
