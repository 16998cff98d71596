/*
 * Drives FlowStatisticSlidingWindow directly with fixed timestamps from t = 1,000,000 ms, so no
 * clock is involved. A subscriber registered with the global notify center collects this
 * resource's FlowWindowEvents into a queue. Counts go into whichever bucket currentWindow answers
 * for a time. Asking for t + 2000 reuses the first bucket, which is then published with its old
 * counts and reset.
 */
package com.teldatro.dc.log;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.csp.sentinel.slots.statistic.base.WindowWrap;
import com.teldatro.dc.log.kafka.producer.sdk.notify.Event;
import com.teldatro.dc.log.kafka.producer.sdk.notify.GlobalUnifiedNotifyCenter;
import com.teldatro.dc.log.kafka.producer.sdk.notify.listener.Subscriber;
import com.teldatro.dc.log.kafka.producer.sdk.statistic.flow.FlowBucket;
import com.teldatro.dc.log.kafka.producer.sdk.statistic.flow.FlowStatisticSlidingWindow;
import com.teldatro.dc.log.kafka.producer.sdk.statistic.flow.FlowWindowEvent;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/**
 * The flow window's buckets: two of one second each, reused two seconds on, when the finished
 * bucket's counts are published and the bucket starts empty.
 */
class FlowWindowTest {

    @Test
    void aBucketIsPublishedAndEmptiedWhenItsTimeComesAgain() throws Exception {
        BlockingQueue<FlowWindowEvent> published = new LinkedBlockingQueue<>();
        // The notify center is process-wide, so the subscriber filters by resource to ignore other
        // windows' events.
        GlobalUnifiedNotifyCenter.getInstance().registerSubscriber(new Subscriber() {
            @Override
            public void onEvent(Event event) {
                if ("/window-test".equals(((FlowWindowEvent) event).getResource())) {
                    published.add((FlowWindowEvent) event);
                }
            }

            @Override
            public Class<? extends Event> subscribeType() {
                return FlowWindowEvent.class;
            }
        });
        FlowStatisticSlidingWindow window = new FlowStatisticSlidingWindow("/window-test");
        long t = 1_000_000;

        WindowWrap<FlowBucket> first = window.currentWindow(t);
        first.value().addSuccess();
        first.value().addRT(30);
        // t + 999 still falls in [t, t + 1000), so this hits the first bucket, giving 2 successes,
        // RT 30 + 10 = 40 and a minimum of 10.
        window.currentWindow(t + 999).value().addSuccess();
        window.currentWindow(t + 999).value().addRT(10);
        // t + 1000 opens the second bucket; nothing is published yet because no bucket has been
        // reused.
        WindowWrap<FlowBucket> second = window.currentWindow(t + 1000);
        second.value().addException();

        assertThat(second).isNotSameAs(first);
        assertThat(first.value().success()).isEqualTo(2);
        assertThat(published).isEmpty();

        WindowWrap<FlowBucket> again = window.currentWindow(t + 2000);
        assertThat(again).isSameAs(first);
        assertThat(again.windowStart()).isEqualTo(t + 2000);
        assertThat(again.value().success()).isZero();
        // A reset bucket's minRt starts at 3000, not zero, so the first real RT becomes the
        // minimum.
        assertThat(again.value().minRt()).isEqualTo(3000);

        // The 5-second poll allows for asynchronous publishing. The event carries the old start t
        // and the first bucket's totals; the exception belonged to the second bucket.
        FlowWindowEvent event = published.poll(5, TimeUnit.SECONDS);
        assertThat(event.getStartAtInMs()).isEqualTo(t);
        assertThat(event.getSuccess()).isEqualTo(2);
        assertThat(event.getRt()).isEqualTo(40);
        assertThat(event.getMinRt()).isEqualTo(10);
        assertThat(event.getException()).isZero();
        // Only one event arrives, because the second bucket has not rolled.
        assertThat(published.poll(200, TimeUnit.MILLISECONDS)).isNull();
    }
}
