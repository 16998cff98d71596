/*
 * Answers paged queries over Prometheus instance IP configuration rows by delegating to two custom
 * mapper statements. One returns the total and the other the current page; both are driven by the
 * same PrometheusInstanceQuery, so their filters line up.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmPrometheusInstanceIpConfig;
import com.teldatro.dc.alarm.api.model.PrometheusInstanceQuery;
import com.teldatro.dc.alarm.repository.dao.AlarmPrometheusInstanceIpConfigMapper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class AlarmPrometheusInstanceIpConfigPersistService extends ServiceImpl<AlarmPrometheusInstanceIpConfigMapper, AlarmPrometheusInstanceIpConfig> {
    private final AlarmPrometheusInstanceIpConfigMapper alarmPrometheusInstanceIpConfigMapper;

    public AlarmPrometheusInstanceIpConfigPersistService (AlarmPrometheusInstanceIpConfigMapper alarmPrometheusInstanceIpConfigMapper){
        this.alarmPrometheusInstanceIpConfigMapper = alarmPrometheusInstanceIpConfigMapper;
    }

    /**
     * Count of matching rows, the total that pairs with the page listByQuery returns for the same
     * query object.
     */
    public Integer countByQuery(PrometheusInstanceQuery query) {
        return this.alarmPrometheusInstanceIpConfigMapper.selectTotalCount(query);
    }

    /**
     * Row selection, filtering and paging come entirely from the mapper's selectPageList
     * statement.
     */
    public List<AlarmPrometheusInstanceIpConfig> listByQuery(PrometheusInstanceQuery query) {
        return this.alarmPrometheusInstanceIpConfigMapper.selectPageList(query);
    }
}
