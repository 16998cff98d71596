/*
 * Reads and checks Prometheus quota definitions. Paged listing and totals come from custom mapper
 * statements, while lookups by name and by quota id build MyBatis-Plus lambda conditions. A
 * reference count is fetched per quota id, and the definition mapper is field-injected alongside
 * the one ServiceImpl already holds.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmPrometheusQuotaDefinition;
import com.teldatro.dc.alarm.api.model.PrometheusQuotaDefinitionQuery;
import com.teldatro.dc.alarm.repository.dao.AlarmPrometheusQuotaDefinitionMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlarmPrometheusQuotaDefinitionPersistService extends ServiceImpl<AlarmPrometheusQuotaDefinitionMapper, AlarmPrometheusQuotaDefinition> {

    @Autowired
    private AlarmPrometheusQuotaDefinitionMapper definitionMapper;

    /**
     * Page of definitions for the query; countByQuery with the same query gives the total.
     */
    public List<AlarmPrometheusQuotaDefinition> listByQuery(PrometheusQuotaDefinitionQuery query) {
        return this.definitionMapper.selectPage(query);
    }

    public Integer countByQuery(PrometheusQuotaDefinitionQuery query) {
        return this.definitionMapper.selectTotal(query);
    }

    /**
     * Looks for a definition that has quotaName but a different id, so a non-null result means
     * another row already uses the name; with id 5 and name cpu it finds row 8 named cpu but never
     * row 5 itself. getOne with a wrapper throws when more than one row matches.
     */
    public AlarmPrometheusQuotaDefinition getByIdAndName(Integer id, String quotaName) {
        QueryWrapper<AlarmPrometheusQuotaDefinition> wrapper = new QueryWrapper<>();
        wrapper .lambda()
                .eq(AlarmPrometheusQuotaDefinition::getQuotaName, quotaName)
                .ne(AlarmPrometheusQuotaDefinition::getId, id);
        return this.getOne(wrapper);
    }

    /**
     * Null when no definition has this exact name.
     */
    public AlarmPrometheusQuotaDefinition getByName(String quotaName) {
        QueryWrapper<AlarmPrometheusQuotaDefinition> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmPrometheusQuotaDefinition::getQuotaName, quotaName);
        return this.getOne(wrapper);
    }

    /**
     * Looks up by the quota id string, not by the numeric primary key id.
     */
    public AlarmPrometheusQuotaDefinition getByQutaId(String quotaId) {
        QueryWrapper<AlarmPrometheusQuotaDefinition> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(AlarmPrometheusQuotaDefinition::getQuotaId, quotaId);
        return this.getOne(wrapper);
    }

    /**
     * Delegates to the mapper's reference count for the quota id.
     */
    public Integer getNumOfRefrence(String quotaId){
       return this.definitionMapper.getNumOfRefrence(quotaId);
    }

    /**
     * An empty wrapper adds no conditions, so every definition row is returned.
     */
    public List<AlarmPrometheusQuotaDefinition> getAll(){
        QueryWrapper<AlarmPrometheusQuotaDefinition> wrapper = new QueryWrapper<>();
        return this.list(wrapper);
    }
}
