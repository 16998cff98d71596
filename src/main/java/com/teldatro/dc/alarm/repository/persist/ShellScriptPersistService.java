/*
 * Gives ShellScript records the generic MyBatis-Plus CRUD operations through ShellScriptMapper,
 * adds nothing of its own, and is registered as a Spring component.
 */
package com.teldatro.dc.alarm.repository.persist;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.api.entity.ShellScript;
import com.teldatro.dc.alarm.repository.dao.ShellScriptMapper;

import org.springframework.stereotype.Component;

@Component
public class ShellScriptPersistService extends ServiceImpl<ShellScriptMapper, ShellScript> {
}
