/*
 * A fixed set of daemon threads drains buffer channels in batches. add deals each channel to a
 * thread and starts that thread on first use; each thread loops over its channels, passing every
 * non-empty batch to its consumer, and sleeps one cycle only when a full pass found nothing.
 * Threads given no channel are never started.
 */
package com.teldatro.dc.common.cache.consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消费线程池：每个线程轮流取出分给它的通道里的数据，没有数据时等待一个消费周期
 */
public class ConsumerPool {

    private static final Logger log = LoggerFactory.getLogger(ConsumerPool.class);

    private final List<ConsumerThread> threads = new ArrayList<>();

    /**
     * @param size         线程数
     * @param consumeCycle 没有数据时的等待毫秒数
     * @param name         线程名称前缀
     */
    public ConsumerPool(int size, long consumeCycle, String name) {
        for (int index = 0; index < size; index++) {
            threads.add(new ConsumerThread(name + "-consumer-" + index, consumeCycle));
        }
    }

    /**
     * Twice the processor count, e.g. 16 on 8 cores.
     */
    public static int recommendMaxSize() {
        return Runtime.getRuntime().availableProcessors() * 2;
    }

    /**
     * Channels are dealt to the threads in turn; a thread starts with its first channel.
     */
    public synchronized <T> void add(String name, List<BlockingQueue<T>> channels, IConsumer<T> consumer) {
        for (int index = 0; index < channels.size(); index++) {
            // Channel index modulo thread count: with 3 threads, channels 0..4 go to threads 0, 1,
            // 2, 0, 1.
            ConsumerThread thread = threads.get(index % threads.size());
            thread.targets.add(new Target<>(channels.get(index), consumer));
            // Thread.start may be called only once, so a running thread is left alone and picks up
            // the new target through its copy-on-write list.
            if (!thread.isAlive()) {
                thread.start();
            }
        }
        log.info("{}的{}个通道已加入消费线程", name, channels.size());
    }

    private static class Target<T> {
        private final BlockingQueue<T> channel;
        private final IConsumer<T> consumer;

        private Target(BlockingQueue<T> channel, IConsumer<T> consumer) {
            this.channel = channel;
            this.consumer = consumer;
        }

        /**
         * @return whether any data was taken
         */
        private boolean consume() {
            List<T> data = new ArrayList<>();
            // drainTo takes everything present without blocking, so one batch can hold up to the
            // channel's capacity.
            channel.drainTo(data);
            if (data.isEmpty()) {
                return false;
            }
            try {
                consumer.consumer(data);
            } catch (Exception e) {
                // The error is logged and the batch dropped, so one failing batch does not end the
                // thread.
                log.error("消费数据出现异常：{}", e.toString());
            }
            return true;
        }
    }

    private static class ConsumerThread extends Thread {
        /**
         * Copy-on-write lets add append while run is iterating, without a
         * ConcurrentModificationException.
         */
        private final List<Target<?>> targets = new CopyOnWriteArrayList<>();
        private final long consumeCycle;

        private ConsumerThread(String name, long consumeCycle) {
            super(name);
            this.consumeCycle = consumeCycle;
            setDaemon(true);
        }

        @Override
        public void run() {
            while (!isInterrupted()) {
                boolean consumed = false;
                for (Target<?> target : targets) {
                    consumed |= target.consume();
                }
                // Sleeping only after an empty pass keeps busy channels draining back to back.
                if (!consumed) {
                    try {
                        Thread.sleep(consumeCycle);
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep ends the thread.
                        return;
                    }
                }
            }
        }
    }
}
