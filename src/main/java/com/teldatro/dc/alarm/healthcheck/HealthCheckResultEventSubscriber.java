/*
 * Listens for HealthCheckResultEvent from UnifiedNotifyCenter; it saves unhealthy results, logs a
 * warning for those that are not timeouts, and for every event updates the strategy's health
 * record with the last unhealthy time and cluster health.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckResult;
import com.teldatro.dc.alarm.event.notify.UnifiedNotifyCenter;
import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.listener.Subscriber;
import com.teldatro.dc.alarm.repository.PersistService;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <b> 健康检测结果事件订阅者 </b>
 *
 */
@Component
public class HealthCheckResultEventSubscriber extends Subscriber<HealthCheckResultEvent> {

    private static final Logger log = LoggerFactory.getLogger(HealthCheckResultEventSubscriber.class);

    private final UnifiedNotifyCenter unifiedNotifyCenter;
    private final PersistService persistService;

    public HealthCheckResultEventSubscriber(UnifiedNotifyCenter unifiedNotifyCenter, PersistService persistService) {
        this.unifiedNotifyCenter = unifiedNotifyCenter;
        this.persistService = persistService;
        // Registers in the constructor, so events are received as soon as Spring has built this
        // bean.
        this.unifiedNotifyCenter.registerSubscriber(this);
    }

    @Override
    public void onEvent(HealthCheckResultEvent event) {

        AlarmHealthCheckResult result = event.getHealthCheckResult();

        // Healthy results are not stored as rows; for them only the strategy update below runs.
        if (!result.getHealth()) {
            // Timeout failures are still saved but not logged, matching checkFail, which also
            // skips the cluster update for them.
            if (!result.getResult().contains("timeout")) {
                log.warn("[HealthCheckResult] #WARNING# {} 实例 - {} 健康检查【 失败 】[描述:Result-{}]！所属策略名称-{} {} ",
                    DateFormatUtils.format(result.getCreateTime(), "yyyy-MM-dd HH:mm:ss"),
                    result.getIp() + ":" + result.getPort(),
                    result.getResult(), result.getClusterName(),
                    result.getIp() + ":" + result.getPort() + (StringUtils.isBlank(result.getPath()) ? "" : "/" + result.getPath()));
            }
            persistService.getHealthCheckResult().save(event.getHealthCheckResult());
        }

        // 记录健康检测结果
        persistService.getHealthCheckStrategy().updateStrateyHealthCheck(event.getHealthCheckResult().getHealthCheckStrategyUniqueNo(), event.getLastUnhealthTime(), event.getCluster().isClusterHealthy());

    }

    @Override
    public Class<? extends Event> subscribeType() {
        return HealthCheckResultEvent.class;
    }

}
