/*
 * Spring component exposing the inherited MyBatis-Plus CRUD operations for AlarmNotifyResult rows;
 * the mapper is also taken by constructor injection and kept in a final field.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.AlarmNotifyResult;
import com.teldatro.dc.alarm.repository.dao.AlarmNotifyResultMapper;

import org.springframework.stereotype.Component;

@Component
public class AlarmNotifyResultPersistService extends ServiceImpl<AlarmNotifyResultMapper, AlarmNotifyResult> {

    private final AlarmNotifyResultMapper mapper;

    public AlarmNotifyResultPersistService(AlarmNotifyResultMapper mapper) {
        this.mapper = mapper;
    }
}
