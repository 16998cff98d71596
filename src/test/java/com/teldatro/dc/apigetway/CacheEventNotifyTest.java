/*
 * Registers three recorders with the JVM-wide UnifiedNotifyCenter, one for each cache-change event
 * type, publishes one event of each type, and checks that each event reaches the recorder of its
 * own type. Each event must arrive as the very instance that was published, and it must arrive on
 * that recorder's own pool. Recorder's pool counts every task handed to it, and onEvent records
 * the delivering thread before it completes the future. publishEvent must answer true for the
 * three served types and false for a type that no subscriber takes.
 */
package com.teldatro.dc.apigetway;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.apigetway.common.cache.LoadBalanceCacheChangeBroadcastEvent;
import com.teldatro.dc.apigetway.common.cache.ProcessCacheChangeBroadcastEvent;
import com.teldatro.dc.apigetway.common.enums.cache.CacheOperation;
import com.teldatro.dc.apigetway.common.event.BroadcastEvent;
import com.teldatro.dc.apigetway.common.event.Event;
import com.teldatro.dc.apigetway.common.event.RedisCacheChangeBroadcastEvent;
import com.teldatro.dc.apigetway.common.notify.UnifiedNotifyCenter;
import com.teldatro.dc.apigetway.common.notify.listener.Subscriber;
import com.teldatro.dc.apigetway.common.utils.ApiGetWayThreadPoolKit.ThreadPoolProxy;
import com.teldatro.dc.auth.AuthApplication;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = AuthApplication.class)
class CacheEventNotifyTest {

    /** An event type no publisher serves. */
    static class UnknownEvent extends BroadcastEvent {
    }

    /** Takes the first event of its type and the thread it came on; counts the jobs its pool was given. */
    static class Recorder<T extends Event> extends Subscriber<T> {
        final Class<T> type;
        /**
         * Completed by the first delivery only; a later complete on a done future is ignored, so
         * later events of the same type change nothing.
         */
        final CompletableFuture<T> event = new CompletableFuture<>();
        /**
         * Counted in execute before delegating, so a task counts even if running it fails.
         */
        final AtomicInteger jobs = new AtomicInteger();
        /**
         * Written on the pool thread and read by the test thread.
         */
        volatile String thread;
        /**
         * The anonymous override sends every task the center gives this executor through the
         * counter before the normal pool runs it.
         */
        final ThreadPoolProxy pool = new ThreadPoolProxy(1, 1, 60) {
            @Override
            public void execute(Runnable task) {
                jobs.incrementAndGet();
                super.execute(task);
            }
        };

        Recorder(Class<T> type) {
            this.type = type;
        }

        @Override
        public void onEvent(T received) {
            // Set before the future completes, so once get returns in assertDelivered the name is
            // already there.
            thread = Thread.currentThread().getName();
            event.complete(received);
        }

        @Override
        public Class<? extends Event> subscribeType() {
            // Answers the class given at construction, so one Recorder class serves all three
            // event types.
            return type;
        }

        @Override
        public ThreadPoolProxy executor() {
            return pool;
        }
    }

    private <T extends Event> void assertDelivered(Recorder<T> recorder, T published) throws Exception {
        // Waits up to ten seconds, then requires identity with the published object; an equal copy
        // fails.
        assertThat(recorder.event.get(10, TimeUnit.SECONDS)).isSameAs(published);
        // Exactly one task means this executor was used once, for the one event of its type.
        assertThat(recorder.jobs).hasValue(1);
        // The prefix tells delivery on a pool thread apart from a call made on the publishing test
        // thread.
        assertThat(recorder.thread).startsWith("pool-");
    }

    @Test
    void eachCacheEventReachesItsSubscriberOnItsExecutor() throws Exception {
        // A singleton shared by the JVM, so these registrations outlive this test.
        UnifiedNotifyCenter center = UnifiedNotifyCenter.getInstance();
        Recorder<RedisCacheChangeBroadcastEvent> redis = new Recorder<>(RedisCacheChangeBroadcastEvent.class);
        Recorder<ProcessCacheChangeBroadcastEvent> process = new Recorder<>(ProcessCacheChangeBroadcastEvent.class);
        Recorder<LoadBalanceCacheChangeBroadcastEvent> balance = new Recorder<>(LoadBalanceCacheChangeBroadcastEvent.class);
        center.registerSubscriber(redis);
        center.registerSubscriber(process);
        center.registerSubscriber(balance);

        RedisCacheChangeBroadcastEvent redisEvent = new RedisCacheChangeBroadcastEvent("api", "k1", "v1", CacheOperation.UPDATE);
        ProcessCacheChangeBroadcastEvent processEvent = new ProcessCacheChangeBroadcastEvent("api", "k2", "v2", CacheOperation.ADD);
        LoadBalanceCacheChangeBroadcastEvent balanceEvent = new LoadBalanceCacheChangeBroadcastEvent("lb", "k3", null, CacheOperation.REMOVE);
        // All three are published before any delivery is awaited, so the deliveries may run in any
        // order.
        assertThat(center.publishEvent(redisEvent)).isTrue();
        assertThat(center.publishEvent(processEvent)).isTrue();
        assertThat(center.publishEvent(balanceEvent)).isTrue();

        assertDelivered(redis, redisEvent);
        assertDelivered(process, processEvent);
        assertDelivered(balance, balanceEvent);
        // Checked last, after the three deliveries have been confirmed.
        assertThat(center.publishEvent(new UnknownEvent())).isFalse();
    }
}
