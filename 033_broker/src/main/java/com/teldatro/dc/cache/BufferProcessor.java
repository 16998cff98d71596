package com.teldatro.dc.cache;

import com.teldatro.dc.cache.consumer.ConsumerPool;
import com.teldatro.dc.cache.consumer.IConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 有界缓冲：数据轮流放入 channelSize 个各能放 bufferSize 条的通道，由消费线程池批量取走。
 */
public class BufferProcessor<T> {

    private final String name;

    private final List<ArrayBlockingQueue<T>> channels = new ArrayList<>();

    private final AtomicLong index = new AtomicLong();

    public BufferProcessor(String name, int bufferSize, int channelSize) {
        this.name = name;
        for (int i = 0; i < channelSize; i++) {
            channels.add(new ArrayBlockingQueue<>(bufferSize));
        }
    }

    /**
     * 通道已满时不放入，返回 false
     */
    public boolean produce(T data) {
        int channel = (int) (index.getAndIncrement() % channels.size());
        return channels.get(channel).offer(data);
    }

    public void addConsumer(ConsumerPool consumerPool, IConsumer<T> consumer) {
        consumerPool.addListener(channels, consumer);
    }

    public String getName() {
        return name;
    }
}
