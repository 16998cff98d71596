/*
 * process runs on the caller's thread and only queues probes, then wakes the selector. The daemon
 * thread started in the constructor opens each connection, waits on the selector, and reports
 * every probe to HealthCheckCommon as ok or failed. Channels are opened and registered only on
 * that one thread, with the queue as the hand-off.
 */
package com.teldatro.dc.alarm.healthcheck.tcp;

import com.teldatro.dc.alarm.api.enums.HealthCheckWayEnum;
import com.teldatro.dc.alarm.api.util.ApplicationUtils;
import com.teldatro.dc.alarm.core.processor.AlarmCheckProcessor;
import com.teldatro.dc.alarm.healthcheck.HealthCheckCommon;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTask;
import com.teldatro.dc.alarm.healthcheck.pojo.Instance;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <b> TCP 超感检查：对集群的每个实例发起非阻塞连接，由一个选择器线程判定连通、拒绝或超时 </b>
 *
 */
@Component
public class TcpDetectionHealthCheckProcessor implements AlarmCheckProcessor<HealthCheckTask>, Runnable {

    private static final Logger log = LoggerFactory.getLogger(TcpDetectionHealthCheckProcessor.class);

    /**
     * tcp 连接最长等待时间
     */
    private static final long WORST_TCP_CONNECT_RT = 2000L;

    /**
     * Caps each select wait, so queued probes and timeouts are checked at least every 100 ms even
     * when no connection completes.
     */
    private static final long SELECT_TIMEOUT_MS = 100L;

    private final Selector selector;

    private final Queue<Probe> pending = new ConcurrentLinkedQueue<>();

    public TcpDetectionHealthCheckProcessor() throws IOException {
        this.selector = Selector.open();
        Thread worker = new Thread(this, "alarm-tcp-check");
        worker.setDaemon(true);
        worker.start();
    }

    public static TcpDetectionHealthCheckProcessor getInstance() {
        return ApplicationUtils.getBean(TcpDetectionHealthCheckProcessor.class);
    }

    /**
     * 共享的选择器；其他调用方注册的连接只被停放，由注册方自己完成与关闭
     */
    public Selector applySelector() {
        return selector;
    }

    @Override
    public String getType() {
        return HealthCheckWayEnum.TCP_SUPER_SENSE.getType();
    }

    @Override
    public void process(HealthCheckTask task) {
        task.getCluster().allInstance().forEach(instance -> {
            // Only instances for which markChecking returns true get a probe this round.
            if (instance.markChecking()) {
                pending.add(new Probe(instance, task));
            }
        });
        // Wakes a blocked select so the new probes connect now instead of after up to 100 ms.
        selector.wakeup();
    }

    @Override
    public void run() {
        while (selector.isOpen()) {
            try {
                for (Probe probe = pending.poll(); probe != null; probe = pending.poll()) {
                    probe.connect();
                }
                selector.select(SELECT_TIMEOUT_MS);
                for (SelectionKey key : selector.selectedKeys()) {
                    if (key.attachment() instanceof Probe) {
                        ((Probe) key.attachment()).finish();
                    } else if (key.isValid()) {
                        // Clears the interest of a ready key that belongs to another caller, so it
                        // stops coming back ready on every loop; its owner must restore interest
                        // and close it.
                        key.interestOps(0);
                    }
                }
                selector.selectedKeys().clear();
                long now = System.currentTimeMillis();
                for (SelectionKey key : selector.keys()) {
                    // For example, a probe queued at 10000 ms and still pending at 12001 ms has
                    // waited 2001 ms, which is over 2000, so it fails as a timeout. done closes
                    // the channel, which cancels the key, so the same probe is not timed out
                    // twice.
                    if (key.isValid() && key.attachment() instanceof Probe
                            && now - ((Probe) key.attachment()).startTime > WORST_TCP_CONNECT_RT) {
                        ((Probe) key.attachment()).done(false, "tcp:timeout:" + WORST_TCP_CONNECT_RT + "ms");
                    }
                }
            } catch (Throwable t) {
                // Catches everything, so one failure cannot end the loop and stop all TCP checks.
                log.error("[TcpDetectionHealthCheckProcessor] select failed", t);
            }
        }
    }

    private class Probe {

        private final Instance instance;

        private final HealthCheckTask task;

        /**
         * Set when process queues the probe, so time spent waiting in the queue counts toward the
         * 2000 ms limit.
         */
        private final long startTime = System.currentTimeMillis();

        private SocketChannel channel;

        Probe(Instance instance, HealthCheckTask task) {
            this.instance = instance;
            this.task = task;
        }

        void connect() {
            try {
                channel = SocketChannel.open();
                channel.configureBlocking(false);
                // A nonblocking connect can succeed at once; in that case no key is registered and
                // the result is reported directly.
                if (channel.connect(new InetSocketAddress(instance.getIp(), instance.getPort()))) {
                    done(true, "tcp:ok");
                } else {
                    channel.register(selector, SelectionKey.OP_CONNECT, this);
                }
            } catch (Exception e) {
                done(false, "tcp:error:" + e.getMessage());
            }
        }

        void finish() {
            try {
                // If this returns false, nothing is reported and the probe stays registered until
                // it completes or times out.
                if (channel.finishConnect()) {
                    done(true, "tcp:ok");
                }
            } catch (IOException e) {
                done(false, "tcp:unable2connect:" + e.getMessage());
            }
        }

        /**
         * Closes first, which also cancels any key, then reports; channel is null only when
         * SocketChannel.open failed.
         */
        void done(boolean ok, String message) {
            try {
                if (channel != null) {
                    channel.close();
                }
            } catch (IOException ignored) {
                // closed anyway
            }
            if (ok) {
                HealthCheckCommon.getInstance().checkOK(instance, task, message);
            } else {
                HealthCheckCommon.getInstance().checkFail(instance, task, message);
            }
        }
    }
}
