package com.teldatro.dc.common.cache;

import com.teldatro.dc.common.cache.consumer.ConsumerPool;
import com.teldatro.dc.common.cache.consumer.IConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 数据缓冲区：数据按轮询放入多个通道，由消费线程池批量取出交给消费者
 */
public class BufferProcessor<T> {

    private final String name;

    private final List<BlockingQueue<T>> channels;

    private final AtomicLong sequence = new AtomicLong();

    /**
     * @param name        缓冲区名称
     * @param bufferSize  每个通道的容量
     * @param channelSize 通道数
     */
    public BufferProcessor(String name, int bufferSize, int channelSize) {
        this.name = name;
        this.channels = new ArrayList<>(channelSize);
        for (int index = 0; index < channelSize; index++) {
            channels.add(new ArrayBlockingQueue<>(bufferSize));
        }
    }

    /**
     * @return false when the chosen channel is full and the data was not taken
     */
    public boolean produce(T data) {
        // Round robin: with 3 channels, calls 0, 1, 2, 3 go to channels 0, 1, 2, 0.
        int index = (int) (sequence.getAndIncrement() % channels.size());
        // offer never blocks; a full channel rejects the item instead of waiting for space.
        return channels.get(index).offer(data);
    }

    /**
     * The pool's threads start draining the channels into the consumer.
     */
    public void addConsumer(ConsumerPool consumerPool, IConsumer<T> consumer) {
        consumerPool.add(name, channels, consumer);
    }
}
