/*
 * Gives callers typed access to the MyBatis-Plus service beans of the alarm repository through one
 * registry. When Spring hands over the application context, every bean of type ServiceImpl is
 * copied into a static map under its bean name in upper case. Each getter then looks up its
 * service by the upper-cased simple name of the requested class and casts the result. A lookup
 * succeeds only after the context has been set, and only when the bean's name equals its class's
 * simple name ignoring case, as with Spring's default names for annotated components.
 */
package com.teldatro.dc.alarm.repository;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldatro.dc.alarm.repository.persist.AlarmEcsInstancePersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmEventHistoryPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmHealthCheckInstancePersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmHealthCheckNotifyPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmHealthCheckResultPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmHealthCheckStrategyPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmMessageTemplateService;
import com.teldatro.dc.alarm.repository.persist.AlarmNotifyMatchConditionService;
import com.teldatro.dc.alarm.repository.persist.AlarmNotifyResultPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmNotifyService;
import com.teldatro.dc.alarm.repository.persist.AlarmPrometheusInstanceIpConfigPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmPrometheusQuotaDefinitionPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmQuotaHistoryPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmStrategyBodyPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmStrategyEventRulePersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmStrategyNotifyPersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmStrategyResourceInstancePersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmStrategyResourcePersistService;
import com.teldatro.dc.alarm.repository.persist.AlarmStrategyRulePersistService;
import com.teldatro.dc.alarm.repository.persist.MessageNotifyStrategyService;
import com.teldatro.dc.alarm.repository.persist.ShellScriptPersistService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Being a Spring component is what makes the container call setApplicationContext; an instance
 * created with new does not trigger that call.
 */
@Component
public class PersistService implements ApplicationContextAware {
    
    
    /**
     * Static, so all instances share one registry of upper-cased bean names to service beans.
     * Reads made before the context is set see an empty map and get null.
     */
    private static Map<String, ServiceImpl> persistServiceMap = new HashMap<>(16);
    

    /**
     * Spring calls this during bean initialisation, and it is the only place the registry is
     * filled.
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // getBeansOfType also returns beans whose classes extend ServiceImpl, keyed by bean name,
        // so the concrete persist services appear here.
        Map<String, ServiceImpl> map = applicationContext.getBeansOfType(ServiceImpl.class);
        // Upper-casing makes the lookup case-insensitive. A bean named alarmNotifyService is
        // stored as ALARMNOTIFYSERVICE, which is exactly what getPersistService builds from
        // AlarmNotifyService.class. Two bean names that differ only in case collide, and the later
        // one in iteration order overwrites the earlier.
        map.forEach((key, value) -> persistServiceMap.put(key.toUpperCase(), value));
    }


    /**
     * 按类的简单名(大写)查找对应的 bean
     */
    private <P extends ServiceImpl> P getPersistService(Class<P> pClass) {
        // Returns null when no bean carries a matching name, for example a bean registered under a
        // custom name. The cast is unchecked, so if a different ServiceImpl is stored under that
        // key, the ClassCastException is raised in the calling getter, not here.
        return (P) persistServiceMap.get(pClass.getSimpleName().toUpperCase());
    }

    /**
     * 获取策略
     */
    public AlarmStrategyBodyPersistService getAlarmStrategyBody() {
        // Resolves through the key ALARMSTRATEGYBODYPERSISTSERVICE. Like every getter here, it
        // returns null if that bean is absent or the context has not been set yet.
        return getPersistService(AlarmStrategyBodyPersistService.class);
    }

    /**
     * 获取事件
     */
    public AlarmStrategyEventRulePersistService getAlarmStrategyEventRule() {
        return getPersistService(AlarmStrategyEventRulePersistService.class);
    }

    /**
     * 获取通知
     */
    public AlarmStrategyNotifyPersistService getAlarmStrategyNotify() {
        return getPersistService(AlarmStrategyNotifyPersistService.class);
    }

    /**
     * 获取资源
     */
    public AlarmStrategyResourcePersistService getAlarmStrategyResource() {
        return getPersistService(AlarmStrategyResourcePersistService.class);
    }

    /**
     * 获取资源实例
     */
    public AlarmStrategyResourceInstancePersistService getAlarmStrategyResourceInstance() {
        return getPersistService(AlarmStrategyResourceInstancePersistService.class);
    }
    /**
     * 获取规则
     */
    public AlarmStrategyRulePersistService getAlarmStrategyRule() {
        return getPersistService(AlarmStrategyRulePersistService.class);
    }

    /**
     * 获取prometheus 配置操作服务
     */
    public AlarmPrometheusQuotaDefinitionPersistService getPrometheus(){
        return getPersistService(AlarmPrometheusQuotaDefinitionPersistService.class);
    }

    /**
     * 获取告警指标服务
     */
    public AlarmQuotaHistoryPersistService getQuotaHistory() {
        return getPersistService(AlarmQuotaHistoryPersistService.class);
    }

    /**
     * 获取告警事件操作服务
     */
    public AlarmEventHistoryPersistService getEventHistory() {
        return getPersistService(AlarmEventHistoryPersistService.class);
    }

    /**
     * 获取健康检测通知配置
     */
    public AlarmHealthCheckNotifyPersistService getHealthCheckNotify() {
        return getPersistService(AlarmHealthCheckNotifyPersistService.class);
    }


    /**
     * 获取健康检测策略配置
     */
    public AlarmHealthCheckStrategyPersistService getHealthCheckStrategy() {
        return getPersistService(AlarmHealthCheckStrategyPersistService.class);
    }


    /**
     * 获取健康检测策略配置对应的实例配置信息
     */
    public AlarmHealthCheckInstancePersistService getHealthCheckInstance() {
        return getPersistService(AlarmHealthCheckInstancePersistService.class);
    }

    /**
     * 获取健康检测结果服务
     */
    public AlarmHealthCheckResultPersistService getHealthCheckResult() {
        return getPersistService(AlarmHealthCheckResultPersistService.class);
    }

    /**
     * 获取通知发送日志服务
     */
    public AlarmNotifyResultPersistService getNotifyResult() {
        return getPersistService(AlarmNotifyResultPersistService.class);
    }

    /**
     * Uses the same lookup as the getters above, keyed by the upper-cased simple name of the class
     * passed in.
     */
    public AlarmPrometheusInstanceIpConfigPersistService getPrometheusInstanceIpConfigPersistService(){
        return getPersistService(AlarmPrometheusInstanceIpConfigPersistService.class);
    }

    public MessageNotifyStrategyService getMessageNotifyStrategyService(){
        return getPersistService(MessageNotifyStrategyService.class);

    }

    public AlarmMessageTemplateService getAlarmMessageTemplateService(){
        return getPersistService(AlarmMessageTemplateService.class);

    }

    public AlarmNotifyService getAlarmNotifyService(){
        return getPersistService(AlarmNotifyService.class);
    }


    public AlarmNotifyMatchConditionService getAlarmNotifyMatchConditionService(){
        return getPersistService(AlarmNotifyMatchConditionService.class);
    }
    public AlarmEcsInstancePersistService getAlarmEcsInstancePersistService(){
        return getPersistService(AlarmEcsInstancePersistService.class);
    }

    public ShellScriptPersistService getShellScriptPersistService(){
        return getPersistService(ShellScriptPersistService.class);
    }

}
