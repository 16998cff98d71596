/*
 * Shared health check operations: it probes an address over TCP or HTTP and returns a text
 * verdict, records the outcome on the instance and its cluster, and publishes it through
 * UnifiedNotifyCenter. checkOK and checkFail are the entry points after a probe, and both end in
 * persistHealthCheckResult, whose HealthCheckResultEvent is stored by
 * HealthCheckResultEventSubscriber. Any verdict containing "timeout" keeps checkFail from updating
 * cluster health and keeps the subscriber from logging a warning. It also cancels or starts tasks
 * and clears per-instance state in InstanceStatus.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.api.enums.HealthCheckObjectEnum;
import com.teldatro.dc.alarm.api.enums.HealthCheckWayEnum;
import com.teldatro.dc.alarm.api.model.AlarmHealthCheckStrategyWrapper;
import com.teldatro.dc.alarm.api.util.ApplicationUtils;
import com.teldatro.dc.alarm.event.notify.UnifiedNotifyCenter;
import com.teldatro.dc.alarm.event.notify.event.Event;
import com.teldatro.dc.alarm.event.notify.publisher.WorkerBasedEventPublisher;
import com.teldatro.dc.alarm.healthcheck.pojo.Cluster;
import com.teldatro.dc.alarm.healthcheck.pojo.Instance;
import com.teldatro.dc.alarm.healthcheck.tcp.TcpDetectionHealthCheckProcessor;
import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.Query;
import com.teldatro.dc.etl.transport.RestResult;
import com.teldatro.dc.etl.transport.request.okhttp.OkHttpSyncClientRequest;
import com.teldatro.dc.etl.transport.template.SyncRestTemplate;
import com.teldatro.dc.etl.transport.utils.HttpUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <b> 健康检测公共类 </b>
 *
 */
@Component
public class HealthCheckCommon extends WorkerBasedEventPublisher {

    private static final Logger log = LoggerFactory.getLogger(HealthCheckCommon.class);

    /**
     * Looks the bean up in the Spring context, so code outside injection reaches the same
     * instance; the context must already be available.
     */
    public static HealthCheckCommon getInstance() {
        return ApplicationUtils.getBean(HealthCheckCommon.class);
    }

    /**
     * 清除健康状态信息
     * @param wrapper
     */
    public void clearTaskInstanceStatus(AlarmHealthCheckStrategyWrapper wrapper) {
        // A null wrapper does nothing; otherwise each instance of the strategy is rebuilt as an
        // Instance, standalone when the check object code is STANDALONE, and removed from
        // InstanceStatus.
        if (Objects.nonNull(wrapper)) {
            wrapper.getInstances().forEach(ai -> {
                Instance instance = Instance.toInstance(ai, HealthCheckObjectEnum.STANDALONE.getCode().equals(wrapper.getCheckObject()), wrapper.getStrategyName(), wrapper.getStrategyName());
                InstanceStatus.remove(instance);
            });
        }
    }

    /**
     * 取消健康检查任务
     * @param uniqueNo
     */
    public void cancelHealthCheckTask(String uniqueNo) {
        // An unknown uniqueNo does nothing. Cancelling only sets the flag: a run already in
        // progress finishes, then its finally block skips rescheduling, so the task stops.
        HealthCheckTask healthCheckTask = HealthCheckTaskDictionary.getTask(uniqueNo);
        if (Objects.nonNull(healthCheckTask)) {
            healthCheckTask.cancel(true);
        }
    }

    /**
     * 初始化一个健康检测任务
     * @param wrapper
     */
    public void initOneHealthCheckTask(AlarmHealthCheckStrategyWrapper wrapper) {
        HealthCheckTaskInitializer.healthCheckInit(wrapper);
    }

    public String testConnect(Integer checkWay, String ip, Integer port, String path) {
        // Only the TCP_SUPER_SENSE code uses the TCP probe; any other checkWay, including null,
        // goes to the HTTP probe, which also uses path.
        if (HealthCheckWayEnum.TCP_SUPER_SENSE.getCode().equals(checkWay)) {
            return testTcp(ip, port);
        } else {
            return testHttp(ip, port, path);
        }
    }

    public void checkOK(Instance instance, HealthCheckTask task, String message) {
        Cluster cluster = task.getCluster();
        // Instance updates are wrapped so an exception there cannot stop the cluster re-evaluation
        // and the result event that follow.
        try {
            if (!instance.isHealthy()) {
                instance.setHealthy(true);
            }
            instance.addCheckOkCount();
            instance.setBeingChecked(false);
        } catch (Throwable t) {
            // 无异常操作
        }
        cluster.checkHealth(instance);
        persistHealthCheckResult(instance, cluster, message);
    }

    public void checkFail(Instance instance, HealthCheckTask task, String message) {
        Cluster cluster = task.getCluster();
        try {
            if (instance.isHealthy()) {
                instance.setHealthy(false);
            }
            // The failure verdict is stored in the instance metadata under the key "result".
            instance.addMetadata("result", message);
            instance.addCheckFailCount();
            instance.setBeingChecked(false);
            // If getting the notify center or publishing fails, the error is only logged; the
            // cluster update and result event below still run.
            UnifiedNotifyCenter unifiedNotifyCenter = ApplicationUtils.getBeanProvider(UnifiedNotifyCenter.class).getIfAvailable();
            unifiedNotifyCenter.publishEvent(new CheckFailedEvent(task.getCluster().getStrategyUniqueNo()));
        } catch (Throwable ignored) {
            log.error("【HealthCheckCommon#checkFail】TCP 检测结果发布异常：" + ignored);
        }
        // 除超时外其他情况更新集群健康状态
        if (!message.contains("timeout")) {
            cluster.checkHealth(instance);
        }
        persistHealthCheckResult(instance, cluster, message);
    }

    @Override
    public Class<? extends Event> getEventType() {
        return HealthCheckResultEvent.class;
    }

    /**
     * Copies the instance address, check path, verdict and cluster identity into a result event
     * and publishes it; the strategy name is filled from the cluster name, and lastUnhealthTime
     * stays null until the cluster has recorded an unhealthy time.
     */
    private void persistHealthCheckResult(Instance instance, Cluster cluster, String message) {
        HealthCheckResultEvent healthCheckResultEvent = HealthCheckResultEvent.createEventBuilder()
                .setHealth(instance.isHealthy())
                .setHealthCheckStrategyUniqueNo(cluster.getStrategyUniqueNo())
                .setIp(instance.getIp())
                .setPort(instance.getPort())
                .setPath(instance.getCheckPath())
                .setResult(message)
                .setStrategyName(cluster.getClusterName())
                .setClusterName(cluster.getClusterName())
                .setServiceName(cluster.getServiceName())
                .setCreateTime(new Date())
                .setLastUnhealthTime((cluster.getRecentlyUnhealthTimeMs() == null ? null : new Date(cluster.getRecentlyUnhealthTimeMs())))
                .setCluster(cluster)
                .build();
        UnifiedNotifyCenter unifiedNotifyCenter = ApplicationUtils.getBeanProvider(UnifiedNotifyCenter.class).getIfAvailable();
        unifiedNotifyCenter.publishEvent(healthCheckResultEvent);
    }

    /**
     * tcp dail test(tcp拨测).
     */
    private String testTcp(String ip, Integer port) {
        // The selector comes from TcpDetectionHealthCheckProcessor; the channel is registered on
        // it, but this method never selects, it waits a fixed time and then asks the channel
        // directly.
        Selector selector = TcpDetectionHealthCheckProcessor.getInstance().applySelector();
        SocketChannel channel = null;
        SelectionKey key = null;

        // 1.socket 创建，设置select
        try {
            channel = SocketChannel.open();
            // In non-blocking mode connect returns at once, so the 800 ms sleep below is what
            // gives the handshake time to complete.
            channel.configureBlocking(false);
            // only strives for nearest processing,but not promised.
            channel.socket().setSoLinger(false, -1);
            channel.socket().setReuseAddress(true);
            channel.socket().setKeepAlive(true);
            channel.socket().setTcpNoDelay(true);
            channel.connect(new InetSocketAddress(ip, port));
            // Any failure opening, configuring or connecting, such as an unresolvable host, yields
            // "tcp:error:" plus the exception message, after the channel is closed.
            key = channel.register(selector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ);
        } catch (Exception e) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (Exception ex) {
                    // ignore
                }
            }
            return "tcp:error:" + e.getMessage();
        }

        // 2.sleep 800ms
        try {
            TimeUnit.MILLISECONDS.sleep(800);
        } catch (InterruptedException e) {
            if (channel != null) {
                try {
                    channel.close();
                    key.cancel();
                } catch (Exception ex) {
                    // ignore
                }
            }
            // Interruption yields a "process:failed:" verdict, distinct from the "tcp:error:"
            // verdicts.
            return "process:failed:" + e.getMessage();
        }

        // 3.finishConnect
        try {
            // On a non-blocking channel this returns false when the connection is still pending
            // and does not throw, so a pending connection is reported as an error.
            if (!channel.finishConnect()) {
                try {
                    channel.close();
                    key.cancel();
                } catch (Exception ex) {
                    // ignore
                }
                return "tcp:error:connection not established";
            }
        } catch (IOException e) {
            if (channel != null) {
                try {
                    channel.close();
                    key.cancel();
                } catch (Exception ex) {
                    // ignore
                }
            }
            return "tcp:error:" + e.getMessage();
        }

        // 4.close selectionKey & socket
        if (channel != null) {
            try {
                channel.close();
                key.cancel();
            } catch (Exception e) {
                // ignore
            }
        }

        return "tcp:ok+";
    }

    private String testHttp(String ip, Integer port, String path) {
        SyncRestTemplate syncRestTemplate = new SyncRestTemplate(OkHttpSyncClientRequest.getInstance());
        URL host = null, target = null;

        try {
            host = new URL("http://" + ip + ":" + port);
            target = new URL(host, path);
        } catch (MalformedURLException e) {
            // A malformed address is reported as a process failure, not as an HTTP verdict.
            return "process:failed:" + e.getMessage();
        }

        try {
            RestResult result = syncRestTemplate.get(target.toString(), Header.EMPTY, Query.EMPTY, String.class);
            int httpCode = result.getCode();
            // Only 200 gives the bare "http:200"; any other code, e.g. 503, yields "http:503:"
            // followed by the result message.
            if (200 != httpCode) {
                return "http:" + httpCode + ":" + result.getMessage();
            }
            return "http:" + httpCode;
        } catch (Throwable throwable) {
            // Walks the cause chain at most 50 levels, so a timeout wrapped in other exceptions is
            // still reported as "http:timeout:..." and a cyclic chain cannot loop forever.
            int maxStackDepth = 50;
            int deepth = 0;
            for (Throwable cause = throwable; deepth < maxStackDepth && cause != null; cause = cause.getCause(), deepth++) {
                if (HttpUtils.isTimeoutException(cause)) {
                    return "http:timeout:" + cause.getMessage();
                }
            }
            // Only the top-level exception is tested for ConnectException; a wrapped one ends up
            // as "http:error:".
            if (throwable instanceof ConnectException) {
                return "http:unable2connect:" + throwable.getMessage();
            } else {
                return "http:error:" + throwable.getMessage();
            }
        }
    }
}
