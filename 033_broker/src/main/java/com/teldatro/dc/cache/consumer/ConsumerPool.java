package com.teldatro.dc.cache.consumer;

import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消费线程池：threadNum 个线程轮流取出各缓冲通道中的全部数据交给消费者，
 * 通道都为空时休眠 consumeCycle 毫秒。
 */
public class ConsumerPool {

    private static final Logger log = LoggerFactory.getLogger(ConsumerPool.class);

    private final int threadNum;

    private final long consumeCycle;

    private final String name;

    private final List<Binding<?>> bindings = new CopyOnWriteArrayList<>();

    private ExecutorService executor;

    public ConsumerPool(int threadNum, long consumeCycle, String name) {
        this.threadNum = threadNum;
        this.consumeCycle = consumeCycle;
        this.name = name;
    }

    /**
     * 绑定缓冲通道和消费者，首次绑定时启动消费线程
     */
    public synchronized <T> void addListener(List<? extends Queue<T>> channels, IConsumer<T> consumer) {
        for (Queue<T> channel : channels) {
            bindings.add(new Binding<>(channel, consumer));
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadNum, new DefaultNamedThreadFactory(name));
            for (int i = 0; i < threadNum; i++) {
                executor.execute(this::consume);
            }
        }
    }

    private void consume() {
        while (!Thread.currentThread().isInterrupted()) {
            boolean consumed = false;
            for (Binding<?> binding : bindings) {
                consumed |= binding.drain();
            }
            if (!consumed) {
                try {
                    Thread.sleep(consumeCycle);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    private static class Binding<T> {
        private final Queue<T> channel;
        private final IConsumer<T> consumer;

        Binding(Queue<T> channel, IConsumer<T> consumer) {
            this.channel = channel;
            this.consumer = consumer;
        }

        boolean drain() {
            List<T> data = new ArrayList<>();
            T element;
            while ((element = channel.poll()) != null) {
                data.add(element);
            }
            if (data.isEmpty()) {
                return false;
            }
            try {
                consumer.consumer(data);
            } catch (Exception exception) {
                log.error("消费{}条数据失败", data.size(), exception);
            }
            return true;
        }
    }
}
